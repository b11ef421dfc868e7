package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: the groups the signed-in account belongs to. The chat
 * server stand-in keeps the groups (the app's server creates them); the list here is renewed at login and by every
 * poll for new messages.
 */
public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** The groups are held in memory and kept current by the login and the polls, so there is nothing further to load. */
    public void loadAllGroups() {
    }

    void reset() {
        groups.clear();
    }

    /** Replaces the list with the server's [{groupid, groupname, owner, members: [..]}]. */
    void update(JSONArray list) {
        if (list == null) return;
        Map<String, EMGroup> fresh = new ConcurrentHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null) continue;
            List<String> members = new ArrayList<>();
            JSONArray array = json.optJSONArray("members");
            for (int j = 0; array != null && j < array.length(); j++) members.add(array.optString(j));
            String id = json.optString("groupid");
            fresh.put(id, new EMGroup(id, json.optString("groupname"), json.optString("owner"), members));
        }
        groups.keySet().retainAll(fresh.keySet());
        groups.putAll(fresh);
    }
}
