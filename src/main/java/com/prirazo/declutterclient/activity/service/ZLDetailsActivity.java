/*
 * A detail screen that shows a slideshow of images along with a title, price and content. It
 * handles taps on back, on the lay_sc view and on the appointment view. initView adds two image
 * addresses to imgList and passes the list to the banner. Only the back tap has an effect, closing
 * the activity through finish.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bannerview.SlideShowView;
import com.prirazo.declutterclient.base.BaseActivity1;

import java.util.ArrayList;
import java.util.List;

public class ZLDetailsActivity  extends BaseActivity1 {

    //返回
    @BindView(R.id.lay_back)
    LinearLayout layBack;
    @BindView(R.id.banner_view)
    SlideShowView bannerView;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.lay_sc)
    LinearLayout laySc;
    @BindView(R.id.tev_price)
    TextView tevPrice;
    //预约代办
    @BindView(R.id.tev_appointment)
    TextView tevAppointment;
    @BindView(R.id.tev_content)
    TextView tevContent;
    /**
     * Created on the first initView. Entries are appended without clearing, so the banner receives
     * whatever the list already held plus two more.
     */
    private List<String> imgList;
    @Override
    public void initView() {
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");
        // The banner gets the list only after both entries have been added.
        bannerView.setData(imgList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zldetails;
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
    }
    @OnClick({R.id.lay_back, R.id.lay_sc, R.id.tev_appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_sc:
                break;
            case R.id.tev_appointment:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
