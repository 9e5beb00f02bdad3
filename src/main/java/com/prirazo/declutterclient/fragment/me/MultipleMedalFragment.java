/*
 * Shows one medal level passed in as a MetalLevelInfo argument: its icon, its name with level, and
 * its description. For an acquired medal it also shows a wear/remove button and a share button.
 * The wear button sends updateWear, flips the local isWear flag on a 200 response, and relabels
 * the button. After any response it posts an EventBus MessageEvent with code 6000 carrying the
 * info. Share passes the same info to ShareUtil.
 */
package com.prirazo.declutterclient.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.ShareUtil;

import org.greenrobot.eventbus.EventBus;

public class MultipleMedalFragment extends BaseFragment {
    private Unbinder unbinder;
    View rootView;
    @BindView(R.id.img_medalicon)
    ImageView imgMedalicon;
    @BindView(R.id.tev_medalname)
    TextView tevMedalname;
    @BindView(R.id.tev_metalleveldescribe)
    TextView tevMetalleveldescribe;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tev_medaloperation)
    RoundTextView tevMedaloperation;
    @BindView(R.id.tev_medalshare)
    RoundTextView tevMedalshare;
    @BindView(R.id.lay_operation)
    LinearLayout layOperation;
    @BindView(R.id.relay_singlemedal)
    RelativeLayout relaySinglemedal;

    /**
     * This default instance is replaced by the "info" argument in onCreateView, and onViewClicked
     * reads the same object.
     */
    MetalLevelInfo info = new MetalLevelInfo();

    public static MultipleMedalFragment newInstance(MetalLevelInfo metalLevelInfo) {
        MultipleMedalFragment fragment = new MultipleMedalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", metalLevelInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and filled only once; a cached rootView is returned as is,
        // and onDestroyView does not unbind it, so the bound fields stay set.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // newInstance must be given a non-null MetalLevelInfo, because setData
                // dereferences info straight away.
                info = (MetalLevelInfo) bundle.getSerializable("info");
            }
            rootView = inflater.inflate(R.layout.fragment_multiplemedal, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        setData(info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setData(MetalLevelInfo info) {
        // Only an isAcquire value of 1 hides imgIcon, shows the operation row and loads the lit
        // icon; other values load the default icon and leave visibility as inflated.
        if (info.getIsAcquire() == 1) {
            imgIcon.setVisibility(View.GONE);
            layOperation.setVisibility(View.VISIBLE);
            if (info.isIsWear()) {
                tevMedaloperation.setText("卸下勋章");
            } else {
                tevMedaloperation.setText("佩戴勋章");

            }
            GlideUtils.loadIMG(getContext(), imgMedalicon, info.getMetalLevelLightIcon(), R.color.white);
        } else {
            GlideUtils.loadIMG(getContext(), imgMedalicon, info.getMetalLevelDefaultIcon(), R.color.white);
        }
        // A level of 0 shows the bare name; a name "Reader" at level 3 shows as "ReaderLv.3".
        if (info.getMetalLevel() != 0) {
            tevMedalname.setText(info.getMetalName() + "Lv." + info.getMetalLevel());
        } else {
            tevMedalname.setText(info.getMetalName());
        }
        tevMetalleveldescribe.setText(info.getMetalLevelDescribe());

    }

    @OnClick({R.id.tev_medaloperation, R.id.tev_medalshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tev_medaloperation:
                showLoadingDialog();
                // The request is tagged with the literal "tag", and the medal record is identified
                // by its awarded id.
                API.ins().updateWear("tag", info.getAwardedId(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        // Only code 200 flips isWear and the label, so a failed request leaves
                        // both as they were.
                        switch (code) {
                            case 200:
                                info.setIsWear(!info.isIsWear());
                                if (info.isIsWear()) {
                                    showText("佩戴成功");
                                    tevMedaloperation.setText("卸下勋章");
                                } else {
                                    showText("卸下成功");
                                    tevMedaloperation.setText("佩戴勋章");

                                }
                                break;
                        }
                        // The event and the dialog dismissal run for every response code, so
                        // listeners receive the info even when the wear state did not change.
                        EventBus.getDefault().post(new MessageEvent(6000, info));
                        hideLoadingDialog();
                        return false;
                    }
                });
                break;
            case R.id.tev_medalshare:
                // Sharing works from the same info object and makes no network call here.
                ShareUtil.share(getContext(), getActivity(), info);

                break;
            default:
                break;
        }
    }
}
