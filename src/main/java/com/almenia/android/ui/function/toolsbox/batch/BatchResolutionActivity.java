/*
 * Screen that lets the user pick a resolution, and shows quality and frame-rate choices, for
 * several selected devices at once, with a presenter doing the work in a model-view-presenter
 * split. The launch extras go to the presenter's init, which calls switchResolution and setModelID
 * back on this view. Taps on option views are forwarded to the presenter, which stores the chosen
 * index and calls the matching highlight method here only when the choice has changed. Save opens
 * a confirmation dialog; its confirm button makes the presenter send the command and, on a
 * non-null reply, close this screen through toFinish.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;

import java.util.List;

/**
 * 批量修改分辨率  [分辨率，帧率和画质]
 */
public class BatchResolutionActivity extends LocalMVPActivity<BatchResolutionContract.Presenter, BatchResolutionContract.View> implements BatchResolutionContract.View,View.OnClickListener{
    private ImageView ivBack;
    private FrameLayout flQ;
    /**
     * Quality option views tvQ0 to tvQ4 stand for indexes 0 to 4 in onClick, setQlist and
     * setQuality alike.
     */
    private TextView tvQ0;
    private TextView tvQ1;
    private TextView tvQ2;
    private TextView tvQ3;
    private TextView tvQ4;
    /**
     * Frame-rate row, hidden by setFpsList when its list is null or empty and by setModelID for
     * model IDs 3, 4 and 6.
     */
    private FrameLayout flFps;
    /**
     * Frame-rate option views stand for indexes 0 to 2.
     */
    private TextView tvFps0;
    private TextView tvFps1;
    private TextView tvFps2;
    /**
     * Resolution row, shown by switchResolution only when the model's resolution list has at least
     * one entry.
     */
    private FrameLayout flR;
    /**
     * Resolution option views stand for indexes 0 to 3, the same positions as in the list from
     * PreManager and the index the presenter stores.
     */
    private TextView tvR0;
    private TextView tvR1;
    private TextView tvR2;
    private TextView tvR3;
    private TextView tvSave;

    /**
     * Starts this screen with the given extras, which the presenter reads in init: an int under
     * modelID and a parcelable list of devices under selectDevices.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, BatchResolutionActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // If the screen was started with no extras, getExtras returns null and the presenter's
        // init does nothing, so no resolution row is built.
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        // One listener handles every tap and onClick tells the views apart by id, so initView must
        // already have filled these fields.
        ivBack.setOnClickListener(this);
        tvQ0.setOnClickListener(this);
        tvQ1.setOnClickListener(this);
        tvQ2.setOnClickListener(this);
        tvQ3.setOnClickListener(this);
        tvQ4.setOnClickListener(this);
        tvFps0.setOnClickListener(this);
        tvFps1.setOnClickListener(this);
        tvFps2.setOnClickListener(this);
        tvR0.setOnClickListener(this);
        tvR1.setOnClickListener(this);
        tvR2.setOnClickListener(this);
        tvR3.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Every view the other methods use is looked up here; an id missing from the layout given
        // by getLayoutId would leave its field null.
        ivBack = findViewById(R.id.iv_activity_br_back);
        flQ = findViewById(R.id.fl_activity_br_q);
        tvQ0 = findViewById(R.id.tv_activity_br_q0);
        tvQ1 = findViewById(R.id.tv_activity_br_q1);
        tvQ2 = findViewById(R.id.tv_activity_br_q2);
        tvQ3 = findViewById(R.id.tv_activity_br_q3);
        tvQ4 = findViewById(R.id.tv_activity_br_q4);
        flFps = findViewById(R.id.fl_activity_br_fps);
        tvFps0 = findViewById(R.id.tv_activity_br_fps0);
        tvFps1 = findViewById(R.id.tv_activity_br_fps1);
        tvFps2 = findViewById(R.id.tv_activity_br_fps2);
        flR = findViewById(R.id.fl_activity_br_r);
        tvR0 = findViewById(R.id.tv_activity_br_r0);
        tvR1 = findViewById(R.id.tv_activity_br_r1);
        tvR2 = findViewById(R.id.tv_activity_br_r2);
        tvR3 = findViewById(R.id.tv_activity_br_r3);
        tvSave = findViewById(R.id.tv_activity_br_save);
    }

    @Override
    public void onClick(View v) {
        // Option views only pass their fixed index to the presenter instead of restyling
        // themselves, so the presenter's stored choice and the highlight stay in step; the
        // presenter ignores a tap on the option already chosen.
        switch (v.getId()){
            case R.id.iv_activity_br_back://返回
                finish();
                break;
            case R.id.tv_activity_br_q0:
                mPresenter.setQuality(0);
                break;
            case R.id.tv_activity_br_q1:
                mPresenter.setQuality(1);
                break;
            case R.id.tv_activity_br_q2:
                mPresenter.setQuality(2);
                break;
            case R.id.tv_activity_br_q3:
                mPresenter.setQuality(3);
                break;
            case R.id.tv_activity_br_q4:
                mPresenter.setQuality(4);
                break;
            case R.id.tv_activity_br_fps0:
                mPresenter.setFps(0);
                break;
            case R.id.tv_activity_br_fps1:
                mPresenter.setFps(1);
                break;
            case R.id.tv_activity_br_fps2:
                mPresenter.setFps(2);
                break;
            // Resolution taps go through toChangeResolution, which stores the index and rebuilds
            // the whole resolution row through switchResolution, not just the highlight.
            case R.id.tv_activity_br_r0:
                mPresenter.toChangeResolution(0);
                break;
            case R.id.tv_activity_br_r1:
                mPresenter.toChangeResolution(1);
                break;
            case R.id.tv_activity_br_r2:
                mPresenter.toChangeResolution(2);
                break;
            case R.id.tv_activity_br_r3:
                mPresenter.toChangeResolution(3);
                break;
            case R.id.tv_activity_br_save://保存
                // Saving needs confirmation: only the dialog's confirm button calls save, and
                // cancel leaves the choices as they are so the user can still change them.
                CommonDialog2 commonDialog2 = new CommonDialog2(this, getResources().getString(R.string.batch_resolution_tip2), getResources().getString(R.string.cancel), getResources().getString(R.string.start_action), new CommonDialogListener() {
                    @Override
                    public void commit() {
                        mPresenter.save();
                    }

                    @Override
                    public void cancel() {
                        //取消
                    }
                });
                commonDialog2.show();
                break;
        }
    }

    /**
     * Gives option position the filled background and white text and resets the other two to a
     * transparent background and the unselected text colour; a position outside 0 to 2 changes
     * nothing, so the old highlight stays.
     */
    @Override
    public void setFps(int position) {
        switch (position){
            case 0:
                tvFps0.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvFps1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps0.setTextColor(Color.parseColor("#ffffff"));
                tvFps1.setTextColor(Color.parseColor("#344356"));
                tvFps2.setTextColor(Color.parseColor("#344356"));
                break;
            case 1:
                tvFps0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps1.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvFps2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps0.setTextColor(Color.parseColor("#344356"));
                tvFps1.setTextColor(Color.parseColor("#ffffff"));
                tvFps2.setTextColor(Color.parseColor("#344356"));
                break;
            case 2:
                tvFps0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvFps2.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvFps0.setTextColor(Color.parseColor("#344356"));
                tvFps1.setTextColor(Color.parseColor("#344356"));
                tvFps2.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    @Override
    public void setFpsList(List<Integer> fpsList) {
        // The row is hidden first so a null or empty list leaves no frame-rate choice on screen.
        // With a two-item list, for example, the row shows and only the first two options get
        // text; items past the third are never shown.
        flFps.setVisibility(View.GONE);
        if(fpsList != null){
            if(fpsList.size() > 0){
                //todo 显示具体帧率
                flFps.setVisibility(View.VISIBLE);
                tvFps0.setVisibility(View.VISIBLE);
                tvFps0.setText(""+String.valueOf(fpsList.get(0)));
            }
            if(fpsList.size() > 1){
                tvFps1.setVisibility(View.VISIBLE);
                tvFps1.setText(""+String.valueOf(fpsList.get(1)));
            }
            if(fpsList.size() > 2){
                tvFps2.setVisibility(View.VISIBLE);
                tvFps2.setText(""+String.valueOf(fpsList.get(2)));
            }
        }
    }

    @Override
    public void setModelID(int modelID) {
        // Model IDs 3, 4 and 6 hide the frame-rate row; any other ID leaves its visibility as
        // setFpsList or the layout left it. The presenter calls this right after switchResolution
        // in init.
        switch (modelID){
            case 3:
            case 4:
            case 6:
                flFps.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setQlist(List<BitrateInfoItem> bitrateInfoItemList) {
        //todo 设置显示Q的参数
        if(bitrateInfoItemList != null){
            // Fills up to five quality options with the item names, one per index; items after the
            // fifth are ignored and options not reached keep the visibility they had.
            if(bitrateInfoItemList.size() > 0){
                tvQ0.setVisibility(View.VISIBLE);
                tvQ0.setText(bitrateInfoItemList.get(0).name);
            }
            if(bitrateInfoItemList.size() > 1){
                tvQ1.setVisibility(View.VISIBLE);
                tvQ1.setText(bitrateInfoItemList.get(1).name);
            }
            if(bitrateInfoItemList.size() > 2){
                tvQ2.setVisibility(View.VISIBLE);
                tvQ2.setText(bitrateInfoItemList.get(2).name);
            }
            if(bitrateInfoItemList.size() > 3){
                tvQ3.setVisibility(View.VISIBLE);
                tvQ3.setText(bitrateInfoItemList.get(3).name);
            }
            if(bitrateInfoItemList.size() > 4){
                tvQ4.setVisibility(View.VISIBLE);
                tvQ4.setText(bitrateInfoItemList.get(4).name);
            }
        }
    }

    @Override
    public void setQuality(int position) {
        switch (position){
            case 0:
                tvQ0.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvQ1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ4.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ0.setTextColor(Color.parseColor("#ffffff"));
                tvQ1.setTextColor(Color.parseColor("#344356"));
                tvQ2.setTextColor(Color.parseColor("#344356"));
                tvQ3.setTextColor(Color.parseColor("#344356"));
                tvQ4.setTextColor(Color.parseColor("#344356"));
                break;
            case 1:
                tvQ0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ1.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvQ2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ4.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ0.setTextColor(Color.parseColor("#344356"));
                tvQ1.setTextColor(Color.parseColor("#ffffff"));
                tvQ2.setTextColor(Color.parseColor("#344356"));
                tvQ3.setTextColor(Color.parseColor("#344356"));
                tvQ4.setTextColor(Color.parseColor("#344356"));
                break;
            case 2:
                tvQ0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ2.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvQ3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ4.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ0.setTextColor(Color.parseColor("#344356"));
                tvQ1.setTextColor(Color.parseColor("#344356"));
                tvQ2.setTextColor(Color.parseColor("#ffffff"));
                tvQ3.setTextColor(Color.parseColor("#344356"));
                tvQ4.setTextColor(Color.parseColor("#344356"));
                break;
            case 3:
                tvQ0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ3.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvQ4.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ0.setTextColor(Color.parseColor("#344356"));
                tvQ1.setTextColor(Color.parseColor("#344356"));
                tvQ2.setTextColor(Color.parseColor("#344356"));
                tvQ3.setTextColor(Color.parseColor("#ffffff"));
                tvQ4.setTextColor(Color.parseColor("#344356"));
                break;
            case 4:
                tvQ0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvQ4.setBackgroundResource(R.drawable.bg_s_5b7bfd_c17);
                tvQ0.setTextColor(Color.parseColor("#344356"));
                tvQ1.setTextColor(Color.parseColor("#344356"));
                tvQ2.setTextColor(Color.parseColor("#344356"));
                tvQ3.setTextColor(Color.parseColor("#344356"));
                tvQ4.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    @Override
    public void switchResolution(int position,int modelId) {
        // The list is read from PreManager on every call, so the row always matches the modelId
        // passed in.
        List<PhonereSolutionconfigs> resolutionListModel = PreManager.getInstance().getResolutionListModel(modelId);
        //todo 设置分辨率
        flR.setVisibility(View.GONE);
        // Reset before refilling: the first three options go INVISIBLE and keep their place in the
        // row, the fourth goes GONE and takes no space. With a two-entry list, options 0 and 1
        // show, option 2 leaves an empty gap and option 3 disappears.
        tvR0.setVisibility(View.INVISIBLE);
        tvR1.setVisibility(View.INVISIBLE);
        tvR2.setVisibility(View.INVISIBLE);
        tvR3.setVisibility(View.GONE);
        // A null list leaves the whole row hidden, and entries after the fourth are ignored.
        if(resolutionListModel != null){
            if(resolutionListModel.size() > 0){
                flR.setVisibility(View.VISIBLE);
                tvR0.setVisibility(View.VISIBLE);
                tvR0.setText(resolutionListModel.get(0).ResolutionName);
            }
            if(resolutionListModel.size() > 1){
                tvR1.setVisibility(View.VISIBLE);
                tvR1.setText(resolutionListModel.get(1).ResolutionName);
            }
            if(resolutionListModel.size() > 2){
                tvR2.setVisibility(View.VISIBLE);
                tvR2.setText(resolutionListModel.get(2).ResolutionName);
            }
            if(resolutionListModel.size() > 3){
                tvR3.setVisibility(View.VISIBLE);
                tvR3.setText(resolutionListModel.get(3).ResolutionName);
            }
        }
        //todo 设置选中分辨率
        setResolutionPos(position);
    }

    /**
     * Called by the presenter after a save gets a non-null reply.
     */
    @Override
    public void toFinish() {
        //关闭界面
        finish();
    }

    /**
     * Marks resolution option position with its own drawable and colours, distinct from the
     * quality and frame-rate rows, and clears the other three; a position outside 0 to 3 changes
     * nothing. It runs after the row is refilled, so it highlights whatever name now sits at that
     * index.
     */
    private void setResolutionPos(int position){
        switch (position){
            case 0:
                tvR0.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvR1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR0.setTextColor(Color.parseColor("#0289fa"));
                tvR1.setTextColor(Color.parseColor("#2f383d"));
                tvR2.setTextColor(Color.parseColor("#2f383d"));
                tvR3.setTextColor(Color.parseColor("#2f383d"));
                break;
            case 1:
                tvR0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR1.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvR2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR0.setTextColor(Color.parseColor("#2f383d"));
                tvR1.setTextColor(Color.parseColor("#0289fa"));
                tvR2.setTextColor(Color.parseColor("#2f383d"));
                tvR3.setTextColor(Color.parseColor("#2f383d"));
                break;
            case 2:
                tvR0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR2.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvR3.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR0.setTextColor(Color.parseColor("#2f383d"));
                tvR1.setTextColor(Color.parseColor("#2f383d"));
                tvR2.setTextColor(Color.parseColor("#0289fa"));
                tvR3.setTextColor(Color.parseColor("#2f383d"));
                break;
            case 3:
                tvR0.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR1.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR2.setBackgroundColor(getResources().getColor(R.color.tran));
                tvR3.setBackgroundResource(R.drawable.bg_s_fff_c6);
                tvR0.setTextColor(Color.parseColor("#2f383d"));
                tvR1.setTextColor(Color.parseColor("#2f383d"));
                tvR2.setTextColor(Color.parseColor("#2f383d"));
                tvR3.setTextColor(Color.parseColor("#0289fa"));
                break;
        }
    }

    /**
     * Builds a new presenter on each call, so it starts with no choices stored.
     */
    @Override
    public BatchResolutionContract.Presenter getPresenter() {
        return new BatchResolutionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_resolution;
    }

    /**
     * The activity is itself the view the presenter drives.
     */
    @Override
    public BatchResolutionContract.View getMvpView() {
        return this;
    }
}
