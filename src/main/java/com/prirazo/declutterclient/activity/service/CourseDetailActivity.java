/*
 * Course detail screen that fills a banner and two flow-laid lists from fixed data written in the
 * code, and routes three clickable views to actions. All setup happens in initView; initData is
 * empty and the shown setup reads no network or intent data. onDestroy also removes the activity
 * from ActivityManager's list.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.utils.ActivityUtils;
import com.kproduce.roundcorners.RoundTextView;
import com.library.flowlayout.FlowLayoutManager;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.service.CityAdapter;
import com.prirazo.declutterclient.adapter.service.DateAdapter;
import com.prirazo.declutterclient.bannerview.SlideShowView;
import com.prirazo.declutterclient.base.BaseActivity1;
import com.prirazo.declutterclient.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity1 {
    @BindView(R.id.banner_view)
    SlideShowView bannerView;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.tev_price)
    TextView tevPrice;
    @BindView(R.id.recycler_date)
    RecyclerView recyclerDate;
    @BindView(R.id.img_scicon)
    ImageView imgScicon;
    @BindView(R.id.lay_sc)
    LinearLayout laySc;
    @BindView(R.id.tev_enroll)
    RoundTextView tevEnroll;
    @BindView(R.id.lay_back)
    LinearLayout layBack;
    @BindView(R.id.flay_city)
    RecyclerView flay_city;

    private List<String> imgList;
    CityAdapter cityAdapter;
    DateAdapter dateAdapter;

    @Override
    public void initData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coursedetail;
    }

    @Override
    public void initView() {


        // The list is created only once, but every run of initView appends two more image entries
        // to it.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");

        // The banner gets two identical image addresses.
        bannerView.setData(imgList);

        // Twelve entries, "1", "2", "3" four times; the same list object is passed to both
        // adapters below.
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("1");
        list.add("2");
        list.add("3");


        // The flow layout wraps items onto new lines, and vertical scrolling is turned off so the
        // list does not scroll on its own.
        flay_city.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        cityAdapter=new CityAdapter(R.layout.item_textview,list);
        flay_city.setAdapter(cityAdapter);

        recyclerDate.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        dateAdapter=new DateAdapter(R.layout.item_textview,list);
        recyclerDate.setAdapter(dateAdapter);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup, so the activity leaves ActivityManager's tracking last.
        ActivityManager.ins().finishActivity(this);
    }

    @OnClick({R.id.lay_sc, R.id.tev_enroll, R.id.lay_back})
    public void onViewClicked(View view) {
        // lay_sc has an empty case and does nothing, tev_enroll opens FWCourseActivity, and
        // lay_back closes this screen.
        switch (view.getId()) {
            case R.id.lay_sc:
                break;
            case R.id.tev_enroll:
                ActivityUtils.jump(this, FWCourseActivity.class, -1);
                break;
            case R.id.lay_back:
                finish();
                break;
        }
    }
}
