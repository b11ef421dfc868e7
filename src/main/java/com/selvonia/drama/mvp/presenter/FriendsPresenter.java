/*
 * Builds a friends contact list for a view. It fetches the friends, groups and sorts them by the
 * uppercase first pinyin letter of each name, and exposes one MyContactsAdapter that the view can
 * reorder, filter and select from. requestFriends must succeed with a non-empty list before
 * bindAdapter, sortBy, filterFriends, showRecentFriends or getSelectedFriends can act, because
 * showSortedFriends creates contactsAdapter and those methods check it for null. allFriends holds
 * the letter-sorted list and letterIndex maps each letter to its first position. recentFriends is
 * a time-sorted copy built when first needed, and selectedFriends is handed to the adapter for
 * multi-select.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.FriendNameComparator;
import com.selvonia.drama.app.utils.FriendTimeComparator;
import com.selvonia.drama.app.utils.PinyinUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.MyContactsAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class FriendsPresenter extends BasePresenter<ShareContactsContract.ShareContactsModel, ShareContactsContract.ShareContactsView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Created again on every showSortedFriends call, so anything set on it earlier, such as the
     * order type or filter text, does not carry over.
     */
    private MyContactsAdapter contactsAdapter;

    /**
     * Friends with a letter, sorted by FriendNameComparator, followed by the friends marked "#" in
     * the order they arrived.
     */
    private List<Friends.ListBean> allFriends;
    /**
     * Handed to every new adapter. getSelectedFriends reads the adapter's getSelectedBeans rather
     * than this list.
     */
    private List<Friends.ListBean> selectedFriends;
    /**
     * Maps each section letter to the index of its first friend in allFriends. It is rebuilt on
     * every showSortedFriends call.
     */
    private HashMap<String, Integer> letterIndex;
    /**
     * Filled from allFriends only while it is empty. showSortedFriends does not clear it.
     */
    private List<Friends.ListBean> recentFriends;


    public FriendsPresenter(ShareContactsContract.ShareContactsModel model, ShareContactsContract.ShareContactsView rootView,
                            RxErrorHandler handler, Application application,
                            ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;

        allFriends = new ArrayList<>();
        selectedFriends = new ArrayList<>();
        letterIndex = new HashMap<>();
        recentFriends = new ArrayList<>();
    }


    /**
     * Tags each friend with a section letter, sorts them, builds letterIndex and the letter list,
     * and hands a new adapter to the view. For example, if the sorted tags are A, A, L, #, then
     * letterIndex is {A:0, L:2, #:3} and letters is [A, L, #].
     */
    private void showSortedFriends(List<Friends.ListBean> list) {
        List<Friends.ListBean> non = new ArrayList<>();

        allFriends.clear();
        letterIndex.clear();
        for (int i = 0; i < list.size(); i++) {
            Friends.ListBean friend = list.get(i);
            String name = friend.getName();
            if (TextDisplayUtils.hasText(name)) {
                // Only the first character is converted. If its pinyin is, for example, "li",
                // uppercasing and truncating below give "L".
                if (name.length() > 1)
                    name = name.substring(0, 1);
                String letter = PinyinUtils.convertToPinyin(name);
                letter = letter.toUpperCase();
                // Pinyin that TextDisplayUtils.startsWithLetter rejects is tagged "#", just like a
                // name with no text.
                if (TextDisplayUtils.startsWithLetter(letter)) {
                    if (letter.length() > 1) {
                        letter = letter.substring(0, 1);
                    }

                    friend.setFirst(letter);
                    allFriends.add(friend);

                } else {
                    friend.setFirst("#");
                    non.add(friend);
                }

            } else {
                friend.setFirst("#");
                non.add(friend);
            }

        }


        // Only friends with a letter are sorted. The "#" friends are appended afterwards, so they
        // always come last.
        Collections.sort(allFriends, new FriendNameComparator());
        allFriends.addAll(non);


        ArrayList<String> letters = new ArrayList<>();
        int index = 0;
        // Only the first index seen for each letter is kept, so a letter maps to the position of
        // its first friend in the sorted list.
        for (Friends.ListBean bean : allFriends) {
            String letter = bean.getFirst();
            if (!letterIndex.containsKey(letter)) {
                letterIndex.put(letter, index);
                letters.add(letter);
            }
            index++;
        }
        // A new adapter is made on each load and filled with allFriends. The same selectedFriends
        // list is passed in every time.
        contactsAdapter = new MyContactsAdapter(application, selectedFriends);
        contactsAdapter.getDatas().clear();
        contactsAdapter.getDatas().addAll(allFriends);


        //初始化联系人

        mRootView.showContacts(allFriends, contactsAdapter, letters);
        contactsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's current data, which sortBy or filterFriends may
                // have replaced, so it picks the friend actually shown, not the one at that index
                // in allFriends.
                Friends.ListBean bean = contactsAdapter.getDatas().get(position);
                // Modes 2 and 3 toggle the selection. Mode 4 sends the share to this friend with
                // chat type 3, opens the chat and calls killMyself(). Any other mode opens the profile
                // with "0".
                if (contactsAdapter.getMode() == 2
                        || contactsAdapter.getMode() == 3) {
                    contactsAdapter.toggleSelection(bean);
                    mRootView.refreshContacts();
                } else if (contactsAdapter.getMode() == 4) {
                    // Changes the Share object the view returns, setting its recipient and chat
                    // type, before sending it.
                    Share share = mRootView.getShare();
                    share.setTo(bean.getUid());
                    share.setChatType(3);
                    ChatManager.getInstance().sendShare(share);
                    ChatActivity.start(appManager.getCurrentActivity(), bean.getUid());
                    mRootView.showMessage("分享成功");

                    mRootView.killMyself();
                } else { //查看好友资料
                    PersonalActivity.start(appManager.getCurrentActivity(), bean.getUid(), "0");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * Sets order type 1 before attaching the adapter. It does nothing until contacts have been
     * loaded.
     */
    public void bindAdapter(RecyclerView rv) {
        if (contactsAdapter != null) {
            contactsAdapter.setOrderType(1);
            rv.setAdapter(contactsAdapter);
        }

    }


    /**
     * The type must equal one of the two exact labels, "按首字母" (by first letter) or "按添加时间" (by
     * time added). Any other value leaves the list empty after it is cleared. The time order shows
     * recentFriends, which stays empty until showRecentFriends has filled it.
     */
    public void sortBy(String type) {
        if (contactsAdapter != null) {
            contactsAdapter.getDatas().clear();
            if (type.equals("按首字母")) {
                contactsAdapter.getDatas().addAll(allFriends);
            } else if (type.equals("按添加时间")) {

                contactsAdapter.getDatas().addAll(recentFriends);
            }

            contactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With flag true, names are matched by substring, so every name must be non-null. With flag
     * false, the key is matched as a substring of the uppercase pinyin of the whole name,
     * case-sensitively; friends without a name never match. An empty key restores all friends.
     */
    public void filterFriends(String key, boolean flag) {
        if (contactsAdapter != null) {
            // The key is also passed to the adapter through setFilterText.
            contactsAdapter.setFilterText(key);
            ArrayList filteredFriends = new ArrayList();
            if (TextDisplayUtils.isEmptyString(key)) {
                filteredFriends.addAll(allFriends);
            } else {
                for (Friends.ListBean f : allFriends) {
                    if (flag) {
                        // With flag true the raw name is matched, case-sensitively.
                        if (f.getName().indexOf(key) != -1) {
                            filteredFriends.add(f);
                        }
                    } else {
                        if (TextDisplayUtils.hasText(f.getName())) {
                            if (PinyinUtils.convertToPinyin(f.getName()).toUpperCase().indexOf(key) != -1)
                                filteredFriends.add(f);
                        }
                    }

                }
            }

            // The adapter data is replaced in place, so the item click listener sees the filtered
            // list.
            contactsAdapter.getDatas().clear();
            contactsAdapter.getDatas().addAll(filteredFriends);
            contactsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * If the stored flag "key_clear_cach" is true, it forces updateCache to true. The flag is then
     * reset to false, so it takes effect for only one request.
     */
    public void requestFriends(boolean updateCache) {
        boolean isUpdateCache = (boolean) SPUtils.get(application, "key_clear_cach", false);
        if (isUpdateCache) {
            SPUtils.put(application, "key_clear_cach", false);//设置为不更新通讯录
            updateCache = true;
        }
        mModel.fetchContacts(updateCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Friends>(errorHandler) {
                    public void handleFriends(Friends friends) {
                        // hideLoading is called directly here in addition to loadingTransformer.
                        mRootView.hideLoading();
                        // The code is compared as the string "0". A null or empty list calls
                        // initContacts. Any other code only calls hideLoading().
                        if (friends.getCode().equals("0")) {
                            List<Friends.ListBean> list = friends.getList();

                            if (list == null || list.size() == 0) {
                                mRootView.initContacts();
                            } else
                                showSortedFriends(list);

                        }
                    }

                    @Override
                    public void onNext(Friends friends) {
                        handleFriends(friends);

                    }
                });
    }


    /**
     * Adds to the adapter data without clearing it. allFriends is merged in once and sorted by
     * FriendTimeComparator.
     */
    public void showRecentFriends() {
        if (contactsAdapter != null) {

            contactsAdapter.setOrderType(2);

            // recentFriends is rebuilt only when it is empty, so its time order reflects
            // allFriends as it stood at the first call.
            if (recentFriends != null && recentFriends.size() == 0) {
                recentFriends.addAll(allFriends);
                Collections.sort(recentFriends, new FriendTimeComparator());
            }

            // The time-sorted friends are appended after whatever data the adapter already holds.
            contactsAdapter.getDatas().addAll(recentFriends);
            contactsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the live map, which the next showSortedFriends clears and refills.
     */
    public HashMap<String, Integer> getLetterIndex() {
        return letterIndex;
    }


    /**
     * Returns null until contacts have been loaded and the adapter exists.
     */
    public ArrayList<Friends.ListBean> getSelectedFriends() {
        return contactsAdapter != null ? contactsAdapter.getSelectedBeans() : null;
    }

}
