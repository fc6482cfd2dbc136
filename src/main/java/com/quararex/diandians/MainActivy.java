/*
 * Hosts the main screen: five pages in a ViewPager, switched by five tab labels. The fragments and
 * tabs arrays share one index order: tab i opens page i, and selecting page i turns tab i green.
 * Events from other screens arrive through EventBus: one jumps to the course page and one updates
 * the unread-message badge. The screen registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.quararex.diandians;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.contact.ContactsFragment;
import com.quararex.diandians.newProject.moudle.course.CourseFragment;
import com.quararex.diandians.newProject.moudle.home.HomeNewFragment;
import com.quararex.diandians.newProject.moudle.message.MessageCenterFragment;
import com.quararex.diandians.newProject.moudle.mine.MineFragment;
import com.quararex.diandians.newProject.view.LoadDataView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

//主界面：首页、课程、消息、通讯录、我的
public class MainActivy extends BaseActivity {

    private ViewPager viewPager;
    private TextView[] tabs;
    private TextView tvMessageCount;
    /**
     * Made once with the screen and reused by the adapter. The index order must match the tabs
     * array, and toCourse relies on index 1 being the course page.
     */
    private final Fragment[] fragments = {new HomeNewFragment(), new CourseFragment(),
            new MessageCenterFragment(), new ContactsFragment(), new MineFragment()};

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.mainViewPager);
        tvMessageCount = findViewById(R.id.tvMessageCount);
        tabs = new TextView[]{findViewById(R.id.tvTabHome), findViewById(R.id.tvTabCourse),
                findViewById(R.id.tvTabMessage), findViewById(R.id.tvTabContacts), findViewById(R.id.tvTabMine)};
        // A limit of length - 1 (4 here) keeps all five pages alive, so switching tabs never
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the same instance for a position each time, so position has to stay
                // within 0 to fragments.length - 1.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Passing false jumps without the scroll animation; the page-change listener above
            // then recolours the tabs. The loop copies i into a final local so that each lambda
            // keeps its own index.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        // Colours the first tab by hand, because the listener fires only when the page changes,
        // not for the page shown at start.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab is green at a time: the selected one, with i == position. Every
            // other tab gets the gray text colour.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.bk_green1 : R.color.text_color_999999));
        }
    }

    @Override
    protected void initData() {
        // Registering enables the two @Subscriber methods below. Without the matching unregister
        // in onDestroy, the bus would keep delivering to a destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    /**
     * 首页"选课"入口：切到课程页
     */
    @Subscriber(tag = "cn.home.to.course", mode = ThreadMode.MAIN)
    private void toCourse(String s) {
        // Index 1 is CourseFragment in the fragments array. The String payload is ignored, and
        // only the tag matters.
        viewPager.setCurrentItem(1, false);
    }

    /**
     * 消息未读总数
     */
    @Subscriber(tag = "cn.update.readCount.message", mode = ThreadMode.MAIN)
    private void updateMessageCount(int count) {
        // The badge caps at three characters: a count of 150 shows "99+", and 7 shows "7".
        tvMessageCount.setText(count > 99 ? "99+" : String.valueOf(count));
        // A count of zero or less hides the badge entirely instead of showing "0".
        tvMessageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event can reach the views while the screen is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
