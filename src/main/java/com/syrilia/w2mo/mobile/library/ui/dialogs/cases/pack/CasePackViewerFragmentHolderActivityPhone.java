/*
 * Phone layout of the case pack screen: the order chooser is page 0 and the case pack viewer is
 * page 1 of a ViewPager, and the activity slides between them. It reuses fragments the fragment
 * manager restored, links them as the other holder activity does, and swaps the pager's scroller
 * through reflection so the slide to the viewer can use a long transition. The chooser calls
 * onShowPage, which moves the pager and reports whether it moved, and that answer decides whether
 * the click loads an order. Choosing, saving and restoring the transport process follow the same
 * path as in the other holder activity.
 */
package com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.syrilia.w2mo.mobile.library.R;
import com.syrilia.w2mo.mobile.library.W2MOBase;
import com.syrilia.w2mo.mobile.library.api.rest.RetrofitCallBack;
import com.syrilia.w2mo.mobile.library.entities.TransportProcess;
import com.syrilia.w2mo.mobile.library.ui.activities.BaseActivity;
import com.syrilia.w2mo.mobile.library.ui.adapters.SimpleSlideAdapter;
import com.syrilia.w2mo.mobile.library.ui.dialogs.cases.pack.interfaces.IBaseProductChooser;
import com.syrilia.w2mo.mobile.library.utils.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CasePackViewerFragmentHolderActivityPhone extends BaseActivity implements OrderChooserFragment.IOnShowPageListener {

    private TransportProcess currentTransportProcess;
    private CasePackViewerFragment casePackViewerFragment;
    private ViewPager mPager;
    private OrderChooserFragment chooserFragment;
    /**
     * Stays null if the reflection in onCreate throws.
     */
    private FixedSpeedScroller fixedSpeedScroller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_pack_fragment_holder);

        IBaseProductChooser productChooser = new SimpleProductChooser();
        // The fragments are created here instead of found in the layout, unless the fragment
        // manager restored them, and handed to the adapter as its pages.
        Fragment restoredChooser = findPagerFragment(0);
        // A missing or wrongly typed restored fragment is replaced by a new instance; in either
        // case the links below are set again on every create.
        chooserFragment = restoredChooser instanceof OrderChooserFragment ? (OrderChooserFragment) restoredChooser : OrderChooserFragment.newInstance();
        Fragment restoredCasePack = findPagerFragment(1);
        casePackViewerFragment = restoredCasePack instanceof CasePackViewerFragment ? (CasePackViewerFragment) restoredCasePack : CasePackViewerFragment.newInstance();
        casePackViewerFragment.setProductChooser(productChooser);
        chooserFragment.setCasePackViewerFragment(casePackViewerFragment);

        // Page order, chooser first and viewer second, matches the positions 0 and 1 used by
        // onShowPage, showPanel and hidePanel.
        SimpleSlideAdapter mAdapter = new SimpleSlideAdapter(getSupportFragmentManager(), chooserFragment, casePackViewerFragment, appState.isTablet());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        // Swap the pager's internal scroller to control the page transition speed
        try {
            Field mScroller;
            // Replaces ViewPager's private mScroller with a FixedSpeedScroller that uses a
            // decelerate curve. If the field is absent or cannot be set, the exception is
            // swallowed and the pager keeps its own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new DecelerateInterpolator();
            fixedSpeedScroller = new FixedSpeedScroller(mPager.getContext(), sInterpolator);
            mScroller.set(mPager, fixedSpeedScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Restores a process under the keys written by onSaveInstanceState; without them the
        // process list is fetched and a dialog is shown.
        if(savedInstanceState != null && savedInstanceState.containsKey("transportProcessId")) {
            currentTransportProcess = new TransportProcess(savedInstanceState.getInt("transportProcessId"), savedInstanceState.getString("transportProcessName"), savedInstanceState.getString("transportProcessDescription"));
            transportProcessSelected();
        } else {
            getTransportProcesses();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_case_pack_fragment_holder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.options_select_transport_process) {
            getTransportProcesses();
        } else {
            success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    /**
     * Same flow as in the tablet holder: an empty successful list closes the activity through the
     * shared failure dialog, and a late response on a finishing activity is dropped.
     */
    void getTransportProcesses() {
        Call<List<TransportProcess>> transportProcessCall = W2MOBase.getRetrieveService().retrieveTransportProcess(appState.getCurrentWarehouseId());
        transportProcessCall.enqueue(new RetrofitCallBack<List<TransportProcess>>() {
            @Override
            public void onResponse(Call<List<TransportProcess>> call, Response<List<TransportProcess>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && !CasePackViewerFragmentHolderActivityPhone.this.isFinishing()) {
                    if (response.body().isEmpty()) {
                        CasePackViewerFragmentHolderActivity.onRequestFailedDialogBuilder(CasePackViewerFragmentHolderActivityPhone.this, null);
                    } else {
                        transportProcessesDialog(response.body());
                    }
                }
            }
        });
    }

    /**
     * Dialog indexes match list indexes; choosing one resets the chooser and clears the viewer,
     * and Cancel finishes the activity.
     */
    private void transportProcessesDialog(final List<TransportProcess> transportProcesses) {
        String[] transportProcessNames = new String[transportProcesses.size()];
        for (int c = 0; c < transportProcesses.size(); c++) {
            transportProcessNames[c] = transportProcesses.get(c).name;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_transport_process)
                .setItems(transportProcessNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentTransportProcess = transportProcesses.get(which);
                        transportProcessSelected();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .show();
    }

    private void transportProcessSelected() {
        chooserFragment.setTransportProcess(currentTransportProcess);
        casePackViewerFragment.clear();
    }

    /**
     * Keys must stay in step with the restore branch in onCreate.
     */
    protected void onSaveInstanceState(Bundle outState) {
        if(currentTransportProcess != null) {
            outState.putInt("transportProcessId", currentTransportProcess.id);
            outState.putString("transportProcessName", currentTransportProcess.name);
            outState.putString("transportProcessDescription", currentTransportProcess.description);
        }
    }

    /**
     * Returns true only when the pager has to move. The chooser's click first calls onShowPage(0):
     * from page 1 this slides back and returns true, so nothing is loaded. From page 0 it returns
     * false, so the chooser loads the order and later calls onShowPage(1), which slides to the
     * viewer. The long-transition flag is set only around the call that starts the slide to page
     * 1.
     */
    @Override
    public boolean onShowPage(int position) {
        boolean showing = false;
        if(position != mPager.getCurrentItem()) {
            if (position == 1) {
                fixedSpeedScroller.setLongTransition(true);
                mPager.setCurrentItem(1, true);
                fixedSpeedScroller.setLongTransition(false);
            } else {
                mPager.setCurrentItem(0, true);
            }
            showing = true;
        }
        return showing;
    }


    /**
     * The View parameter gives these methods the signature a layout onClick attribute needs;
     * showPanel animates to the chooser page, hidePanel to the viewer page.
     */
    public void showPanel(View view){
        mPager.setCurrentItem(0, true);
    }

    public void hidePanel(View view){
        mPager.setCurrentItem(1, true);

    }
}
