/*
 * Hosts three pages in a ViewPager: notices, skills and invitations. A RadioGroup serves as the
 * tab bar above them, and each side keeps the other in step. A swipe checks the matching radio
 * button, and checking a button calls selectPage, which moves the pager. All fragments are built
 * once in initView. Their order in the list fixes the page indexes 0, 1 and 2 that both listeners
 * rely on.
 */
package com.selvonia.drama.mvp.Iposted;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.main.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class IPostedActivity extends BaseActivity {
    private ViewPager viewPager;

    private MyFragmentPagerAdapter pagerAdapter;
    private RadioGroup radioGroup;
    private RadioButton noticeRadio, skillRadio, inviteRadio;
    /**
     * Holds the last index passed to selectPage; nothing in this class reads it back.
     */
    private int currentPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_iposted;
    }

    /**
     * Used by the radio listener. A swipe to page 1 checks tv_skill, and that listener then asks
     * for page 1, which is already on screen.
     */
    public void selectPage(int page) {
        currentPage = page;
        viewPager.setCurrentItem(page);
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_notice_my_send);

        radioGroup = findViewById(R.id.radio_group);
        noticeRadio = findViewById(R.id.tv_notice);
        skillRadio = findViewById(R.id.tv_skill);
        inviteRadio = findViewById(R.id.tv_invite);

        viewPager = findViewById(R.id.view_pager);
        // A limit of 4 is more than the three pages, so once created no fragment is destroyed and
        // reloaded when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        // The insertion order below is the page order, matching case 0, 1 and 2 in both listeners.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IpostedNoticeFragment());
        fragmentList.add(new IpostedSkillFragment());
        fragmentList.add(new IpostedInvitationFragment());
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps a page index to its radio button. Indexes outside 0 to 2 leave the checked
                // button as it is.
                switch (position) {
                    case 0:
                        noticeRadio.setChecked(true);
                        break;
                    case 1:
                        skillRadio.setChecked(true);
                        break;
                    case 2:
                        inviteRadio.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's id to a page index. Ids that are not listed do
                // nothing.
                switch (checkedId) {
                    case R.id.tv_notice:
                        selectPage(0);
                        break;
                    case R.id.tv_skill:
                        selectPage(1);
                        break;
                    case R.id.tv_invite:
                        selectPage(2);
                        break;
                    // An rb_message check also opens page 2, the same page as tv_invite.
                    case R.id.rb_message:
                        selectPage(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Adds nothing beyond BaseActivity's handling.
     */
    @Override
    public void setRightClickListener() {
        super.setRightClickListener();

    }

}
