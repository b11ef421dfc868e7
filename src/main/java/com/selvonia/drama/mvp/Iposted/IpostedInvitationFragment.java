/*
 * Reuses MyPubInvFragment's list of invitations and turns it into a picker. Tapping a row builds a
 * ShareEntity for that invitation and places it on the host activity's intent under "value". The
 * fragment then returns RESULT_OK and closes the activity. Only the click behaviour differs from
 * the parent, and it is attached after the parent's loadData has run.
 */
package com.selvonia.drama.mvp.Iposted;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.mvp.main.my.myinv.MyPubInvFragment;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.SignUtils;

public class IpostedInvitationFragment extends MyPubInvFragment {
    @Override
    protected void loadData() {
        // The parent's loading runs first, so the listener set below is the last one attached to
        // the inherited adapter.
        super.loadData();
        // A tapped item is handed back to the caller as a share target
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final NoticeEntity entity = adapter.getItem(position);
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(getString(R.string.app_zm_in) + entity.getTitle());
                shareEntity.setContent(entity.getText());
                // "6" is the share type this screen uses for invitations; the notice tab uses "2"
                // and the skill tab uses "7".
                shareEntity.setSharetype("6");
                shareEntity.setId(entity.getId());
                // Only the first image becomes the share picture. With no images, imageUrl stays
                // unset.
                if (entity.getImages().size() != 0) {
                    shareEntity.setImageUrl(entity.getImages().get(0));
                }
                // SignUtils signs the id query text joined with a fixed key segment. The resulting
                // sign goes into the link next to the same id.
                String sign = SignUtils.sign("id=" + entity.getId() + "&SIGN_KEY_PLACEHOLDER");
                shareEntity.setUrl("http://promo.example/share/invitationshare?id=" + entity.getId() + "&sign=" + sign);
                shareEntity.setWxShareType(4);
                // The activity's launch intent is reused as the result intent, and the caller
                // reads the ShareEntity from the "value" extra.
                Intent intent = getActivity().getIntent().putExtra("value", shareEntity);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

            }
        });

    }
}
