package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DianAboatReadActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tabLayoutColumn)
    TabLayout tabLayoutColumn;
    @BindView(R.id.viewPagerColumn)
    ViewPager viewPagerColumn;
    private String[] mTitles = {"未读","已读"};
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    private DianISReadFragment dianISReadFragment,dianIsNoReadFragment;
    private String groupId="";
    public DianIsReadListProtocol dianIsReadListProtocol;
    DianTablePagerAdapter dianTablePagerAdapter;
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_dian_list_read;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView(){
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        dianIsReadListProtocol = (DianIsReadListProtocol)getIntent().getSerializableExtra("dianIsReadListProtocol");
        groupId=getIntent().getStringExtra("groupId");
        if(dianIsReadListProtocol!=null && dianIsReadListProtocol.readTotal!=null){
            mTitles[0] = "未读("+dianIsReadListProtocol.readTotal.noReadTotal+")";
            mTitles[1] = "已读("+dianIsReadListProtocol.readTotal.readTotal+")";
        }


        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        bundle.putString("groupId",groupId);
        bundle.putSerializable("dianIsReadListProtocol",dianIsReadListProtocol);
        dianISReadFragment = DianISReadFragment.newInstance(this, bundle);
        listFragment.add(dianISReadFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("flag", 1);
        bundle2.putString("groupId",groupId);
        bundle2.putSerializable("dianIsReadListProtocol",dianIsReadListProtocol);

        dianIsNoReadFragment = DianISReadFragment.newInstance(this, bundle2);
        listFragment.add(dianIsNoReadFragment);


        dianTablePagerAdapter = new DianTablePagerAdapter(getSupportFragmentManager(), listFragment, mTitles);
        viewPagerColumn.setAdapter(dianTablePagerAdapter);
        tabLayoutColumn.setupWithViewPager(viewPagerColumn);
        tabLayoutColumn.setTabMode(TabLayout.MODE_FIXED);
        viewPagerColumn.setCurrentItem(0);
        viewPagerColumn.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    dianISReadFragment.getData(groupId);
                }else {
                    dianIsNoReadFragment.getData(groupId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "cn.update.readCount.annon",mode = ThreadMode.MAIN)
    public void updateData(int readCount){
        try {
            if (dianIsReadListProtocol.readTotal.noReadTotal!=readCount){
                int all = dianIsReadListProtocol.readTotal.readTotal+ dianIsReadListProtocol.readTotal.noReadTotal;
                // the adapter keeps a reference to this array, so update it in place
                mTitles[0] = "未读("+readCount+")";
                mTitles[1] = "已读("+(all-readCount)+")";
                if (dianTablePagerAdapter!=null)
                dianTablePagerAdapter.notifyDataSetChanged();
            }
         }catch (Exception e){
                e.printStackTrace();

            }

    }
}
