/*
 * Gives fragments lazy loading, a network check and a loading dialog. Two signals gate fetchData:
 * onActivityCreated marks the view ready, and setUserVisibleHint reports visibility. Both call
 * prepareFetchData, which fires only when the view is ready, the fragment is visible and nothing
 * has been fetched yet.
 */
package com.prirazo.declutterclient.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.company.library.toolkit.dialog.LoadingDialog;

/**
 * Base of the app's fragments. Each one inflates and binds its own view; fetchData() runs once,
 * the first time the fragment is both created and visible to the user (lazy loading in a pager).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private boolean viewCreated;
    /**
     * Set before fetchData is called and never reset, so a fragment instance fetches at most once,
     * even when it is shown again.
     */
    private boolean dataFetched;
    private LoadingDialog loadingDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    private void prepareFetchData() {
        // Example: in a pager, a page made visible before onActivityCreated waits until then, and
        // a page created off screen waits until its hint becomes true.
        if (viewCreated && getUserVisibleHint() && !dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }

    public void fetchData() {
    }

    @Override
    public void onClick(View v) {
    }

    public boolean isConnected() {
        // Returns false when there is no active network; getActivity must not be null, so call
        // this only while the fragment is attached.
        NetworkInfo info = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
