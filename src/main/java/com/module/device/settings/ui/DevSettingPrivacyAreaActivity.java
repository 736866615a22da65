/*
 * Lets the user place up to four privacy mask rectangles over a live camera preview and save them.
 * initPlayer creates the stream player on the GL surface and sizes the preview container. Playback
 * starts when the viewport callback fires, and the first progress callback marks the screen
 * editable and loads the stored areas unless private mode is on. Each area exists twice at the
 * same index: a ShadowRectView overlay in rectViews and a DevSettingPrivacyAreaItem in areaItems
 * shown by the list adapter, so every add, remove, drag or status change must keep both lists
 * aligned. Positions and sizes are kept as percentages of the video frame's on-screen extent.
 */
package com.module.device.settings.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.bean.DevSettingMaskAreaInfo;
import com.module.device.settings.bean.DevSettingPrivacyAreaItem;
import com.module.device.settings.databinding.DevSettingActivityPrivacyAreaBinding;
import com.module.device.settings.viewholder.ItemPrivacyAreaVH;
import com.module.device.settings.viewmodel.DevSettingPrivacyAreaVM;
import com.module.device.settings.widght.ShadowRectView;

import callback.ItemResultListener;
import callback.ItemProgressListener;
import callback.ViewportListener;

import camera.CameraGroupBase;

import player.base.RenderPlayer;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevSettingPrivacyAreaActivity extends DevSettingCommonActivity<DevSettingPrivacyAreaVM, DevSettingActivityPrivacyAreaBinding> implements ItemResultListener, ItemProgressListener, ViewportListener {
    private DMPGLSurfaceView surfaceView;//渲染视图
    private StreamPlayer player;//播放器
    private PlayerController renderer;//渲染引擎
    /**
     * Set once the viewport is ready; onResume restarts playback only after that.
     */
    private boolean started;
    private DmpMultiItemOneAdapter adapter;
    /**
     * Turns true on the first onItemProgress callback. Until then taps on the add button are
     * ignored and mask lists are not loaded.
     */
    private boolean editable = false;
    /**
     * Holds the raw frame size only inside initPlayer; after that it holds the on-screen preview
     * width, and layoutArea reads it together with videoHeight for the aspect ratio.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Index i here and index i in areaItems describe the same area.
     */
    private List<ShadowRectView> rectViews = new ArrayList<>();
    private List<DataItem<DevSettingPrivacyAreaItem>> areaItems = new ArrayList<>();
    final ShadowRectView.OnRectChangedListener rectListener = new ShadowRectView.OnRectChangedListener() {
        @Override
        public void onRectChanged(ShadowRectView view) {
            // Converts the overlay's pixel offset back to a percent of the fitted frame. Example:
            // offsetX 180, minOffsetX 30, maxWidth 300 gives (180-30)*100/300 = 50.
            float curX = (view.getOffsetX() - view.getMinOffsetX()) * 100f / view.getMaxWidth();
            float curY = (view.getOffsetY() - view.getMinOffsetY()) * 100f / view.getMaxHeight();
            float rectW = (view.getRectScaleX()) * 100f;
            float rectH = (view.getRectScaleY()) * 100f;
            for (int i = 0; i < rectViews.size(); i++) {
                // Matches by identity. The size check skips a view whose item does not exist yet,
                // which is the case until its posted layoutArea has run.
                if (rectViews.get(i) == view && areaItems.size() > i) {
                    DevSettingPrivacyAreaItem item = areaItems.get(i).getData();
                    item.setCenterX(curX);
                    item.setCenterY(curY);
                    item.setRectW(rectW);
                    item.setRectH(rectH);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    @Override
    protected DevSettingPrivacyAreaVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingPrivacyAreaVM.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_privacy_area;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initObservers() {
        // Must run before initPlayer, which asks the view model for the product config and the
        // channel.
        viewModel.loadIntent(getIntent());
        initPlayer();

        viewModel.getInfoMessage().observe(this, this::showToast);

        viewModel.getEmptyData().observe(this, this::hideLoading);

        viewModel.getErrorMessage().observe(this, this::showWarning);

        viewModel.maskAreasLive.observe(this, this::onMaskListChanged);

        viewModel.saveSuccessLive.observe(this, this::onBackRequested);

        // Row delete requests arrive as the row position, and the area is removed from both lists.
        viewModel.selectedPositionLive.observe(this, this::onAreaRemoveRequested);

        viewModel.pageIndexLive.observe(this, this::setAreaInactive);

        viewModel.colorIndexLive.observe(this, this::setAreaActive);
    }

    private void showWarning(String s) {
        showToastIfNotEmpty(s);
    }

    private void hideLoading(Object o) {
        hideLoadingDialog();
    }

    protected void showToast(String s) {
        showLoadingDialog(s);
    }

    private void setAreaActive(Integer index) {
        // Status and view mode 1 mark the area active and 2 inactive, the same codes addArea and
        // layoutArea use. The index must be valid in both lists.
        areaItems.get(index).getData().setStatus(1);
        adapter.notifyItemChanged(index);
        rectViews.get(index).setMode(1);
    }

    private void setAreaInactive(Integer index) {
        areaItems.get(index).getData().setStatus(2);
        rectViews.get(index).setMode(2);
        adapter.notifyItemChanged(index);
    }

    @Override
    protected void initView() {
        setTitleAndRightText(getString(R.string.devicesetting_privacy_set),getString(R.string.confirm));

        surfaceView = contentBinding.displayGlv;

        adapter = new DmpMultiItemOneAdapter(contentBinding.rvContent,new MetaData(this,this,this));
        adapter.registerCreator(0, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(ItemPrivacyAreaVH.LAYOUT_ID,parent,false);
                return (VH) new ItemPrivacyAreaVH(view,viewModel);
            }
        });
        contentBinding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.rvContent.setAdapter(adapter);
        adapter.setData(areaItems);

        contentBinding.ivAddArea.setOnClickListener(this::onAddAreaClick);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Sends the current items, whose values are percentages kept up to date by rectListener.
        viewModel.saveMaskAreas(areaItems);
    }

    private void onAddAreaClick(View view) {
        if(!editable){
            return;
        }

        // Adds only after the first frame, when the preview size is known and fewer than four
        // areas exist; at four the limit message is shown instead.
        if(videoWidth!=0 && videoHeight!=0){
            if(areaItems.size()>=4){
                showToastIfNotEmpty(getString(R.string.devicesetting_privacy_area_Upper_limit));
                return;
            }
            // With all -1 values layoutArea skips its positioning branches, so the new editable
            // area keeps centre 0,0 and the minimum size of 20 percent width and 15 percent
            // height.
            addArea(true,-1,-1,-1,-1,0);
        }
    }

    private void initPlayer() {
        int wk = surfaceView.hashCode();
        player = (StreamPlayer) viewModel.getProductConfig().createPlayer(wk);
        player.attachSurface(new RenderPlayer(surfaceView));
        renderer = player.getCurrentRender();
        //监听回调
        renderer.setSurfaceCallback(this);//视图监听
        player.setOnRenderedFirstFrameListener(this);//首帧监听
        player.setOnPlayErrorListener(this);//播放异常监听
        player.addCaptureCallback(DevSettingPrivacyAreaActivity::onCapture);//抓拍监听

        //设置多通道属性
        Map<Integer, Boolean> channelFilter = new ArrayMap<>();
        channelFilter.put(0, true);
        Map<String, Integer> props = new ArrayMap<>();
        props.put("PROP_CHANNEL", 0);//通道
        props.put("PROP_STREAM_MODE", 0);//码流
        player.getProperty().put("PROP_STREAM_STATE", channelFilter).put("PROP_STREAM_MODE", props).commit();

        //设置触摸监听
        surfaceView.setOnTouchListener(DevSettingPrivacyAreaActivity::onSurfaceTouch);
        //关闭插帧功能
        renderer.setTapZoomEnabled(false);
        // May be null, which leaves the frame size at zero and selects the fixed ratio below.
        Size size = renderer.getFrameSize(viewModel.getChannel());
        if(size!=null){
            videoWidth = size.getWidth();
            videoHeight = size.getHeight();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px wide screen at density 3 loses 72 px, so width is 1008. A 1920x1080
        // frame gives height 1008/1920*1080 = 567, the same as the 0.5625 fallback.
        int width = dm.widthPixels-DensityUtils.dpToPx(24f);
        int height;
        if(videoWidth!=0&&videoHeight!=0){
            height = (int) (width/(float) videoWidth*videoHeight);
        }else {
            height = (int) (width*0.5625f);
        }
        // From here on these fields hold the preview size, not the frame size.
        videoWidth = width;
        videoHeight = height;
        ViewGroup.LayoutParams layoutParams = contentBinding.displayContainer.getLayoutParams();
        // The overlays are added to this container with match-parent size, so its height sets the
        // area they can use.
        layoutParams.height = height;
        contentBinding.displayContainer.setLayoutParams(layoutParams);
        //显示比例
        surfaceView.setDisplayRatio(1f);
        //预览模式
        renderer.setPageFlipEnabled(false);
        renderer.setSplitMode(0);
    }

    private static boolean onSurfaceTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed.
        return false;
    }

    private static void onCapture(boolean b, int channel, int index) {

    }

    private void onMaskListChanged(List<DevSettingMaskAreaInfo> devSettingMaskAreaInfos) {

        // The list passed in is not used. In private mode the banner shows and the private mode
        // observers are replaced, so later changes go to updateEditVisibility, which loads the
        // areas once private mode is off.
        Boolean value = viewModel.privateModeLive.getValue();
        if(value){
            contentBinding.llPrivacyArea.setVisibility(View.VISIBLE);
            contentBinding.tvTurnOffPrivacyMode.setOnClickListener(this::onClearClick);

            viewModel.privateModeLive.removeObservers(this);
            viewModel.privateModeLive.observe(this,this::updateEditVisibility);

        }else {
            // Before the first frame, onItemProgress does the loading instead.
            if(editable) {
                loadMaskAreas();
            }
            contentBinding.llPrivacyArea.setVisibility(View.GONE);
        }
    }

    private void onAreaRemoveRequested(Integer position) {
        removeArea(position);
    }

    private void onBackRequested(Boolean aBoolean) {
        onBackPressed();
    }

    private void updateEditVisibility(Boolean privateMode) {
        if(!privateMode){
            //退出了私有模式
            if(editable) {
                loadMaskAreas();
            }
            contentBinding.llPrivacyArea.setVisibility(View.GONE);
        }
    }

    private void onClearClick(View view) {
        viewModel.disablePrivateMode();
    }

    private void loadMaskAreas() {
        for (ShadowRectView oldRect : rectViews) {
            // Detaching the listener first stops drags on a removed view from writing into
            // areaItems.
            oldRect.setListener(null);
            contentBinding.displayContainer.removeView(oldRect);
        }
        rectViews.clear();
        areaItems.clear();
        adapter.notifyDataSetChanged();
        List<DevSettingMaskAreaInfo> devSettingMaskAreaInfos = viewModel.getMaskAreas();
        if(devSettingMaskAreaInfos==null||devSettingMaskAreaInfos.isEmpty()){
            return;
        }
        int count = 0;
        for (DevSettingMaskAreaInfo areaInfo:devSettingMaskAreaInfos){
            if(!areaInfo.isEnabled()){
                continue;
            }
            //检查比例是否有效
            if(areaInfo.getStartX()!=0||areaInfo.getStartY()!=0||areaInfo.getEndX()!=0||areaInfo.getEndY()!=0){
                // Entries with all four coordinates zero were skipped above, so the count covers
                // only real areas.
                if(count>=4){
                    break;
                }
                count++;
                //保证只取4个区域
                DevSettingPrivacyAreaItem privacyAreaItem = new DevSettingPrivacyAreaItem();
                // The start coordinates become the centre values and the absolute differences
                // become the size. Example: startX 10, endX 40 gives centerX 10 and rectW 30.
                privacyAreaItem.setCenterX((float) areaInfo.getStartX());
                privacyAreaItem.setCenterY((float) areaInfo.getStartY());
                privacyAreaItem.setRectW((float) Math.abs(areaInfo.getEndX() - areaInfo.getStartX()));
                privacyAreaItem.setRectH((float) Math.abs(areaInfo.getEndY() - areaInfo.getStartY()));
                addArea(false, privacyAreaItem.getCenterX(), privacyAreaItem.getCenterY(), privacyAreaItem.getRectW(), privacyAreaItem.getRectH(), 0);
            }
        }
        // layoutArea hides the button again once four items exist.
        if(areaItems.size()<4){
            contentBinding.ivAddArea.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 添加区域
     * @param ledit 可编辑
     * @param cx 中心点X
     * @param cy 中心点Y
     * @param w 宽度
     * @param h 高度
     * @param color 颜色索引
     */
    private void addArea(boolean ledit, float cx, float cy, float w, float h, int color){
        //最多4个区域
        if(rectViews.size()>=4){
            return;
        }
        //添加区域
        ShadowRectView rect = new ShadowRectView(getApplication());
        // The same colour is used for fill and border.
        int wf = R.color.src_c1;
        rect.setBackgroundColor(getColor(wf));
        rect.setBorderColor(getColor(wf));
        rect.setMode(ledit?1:2);
        // Kept invisible and laid out in a posted task because layoutArea needs the view's
        // measured size, which exists only after the view is added and measured; layoutArea then
        // shows it.
        rect.setVisibility(View.INVISIBLE);
        //布局区域
        rect.post(() -> layoutArea(rect, color, ledit, cx, cy, w, h));
        //绑定移动事件，用户更新坐标
        rect.setListener(rectListener);
        // The view joins rectViews at once, but its item is added only in layoutArea. Its label is
        // its 1-based position.
        rectViews.add(rect);
        rect.setContent(rectViews.size()+"");
        contentBinding.displayContainer.addView(rect, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeArea(int index) {
        // The index must be valid in both lists, since the item and the view at that index are
        // removed together.
        areaItems.remove(index);
        adapter.notifyItemRemoved(index);
        adapter.notifyDataSetChanged();
        int count = areaItems.size();
        if(count<4){
            contentBinding.ivAddArea.setVisibility(View.VISIBLE);
        }
        ShadowRectView rect = rectViews.remove(index);
        // Relabels the remaining overlays 1..n so the numbers match the list rows after the
        // removal.
        for (int i = 0; i < rectViews.size(); i++) {
            ShadowRectView iterator = rectViews.get(i);
            iterator.setContent((i + 1)+"");
        }
        rect.setListener(null);
        contentBinding.displayContainer.removeView(rect);
    }

    /**
     * 区域布局
     * @param rect 区域视图
     * @param color 颜色索引
     * @param ledit 是否可编辑
     * @param cx 中心点X
     * @param cy 中心点Y
     * @param w 宽度
     * @param h 高度
     */
    private void layoutArea(ShadowRectView rect, int color, boolean ledit, float cx, float cy, float w, float h){
        //调整尺寸
        float pw = rect.getMeasuredWidth();
        float ph = rect.getMeasuredHeight();
        // Returns early when a size is still zero or when the view was removed before this posted
        // task ran. In that case no item is added.
        if(videoWidth==0 || videoHeight ==0 || pw ==0 || ph ==0 || !rectViews.contains(rect)){
            return;
        }
        float vw = videoWidth;
        float vh = videoHeight;
        float widthProduct = vw*ph;
        float heightProduct = pw*vh;
        float maxWidth ,maxHeight;
        // Fits the video aspect inside the view. Example: view 1000x600, video 1000x500 gives
        // 600000 > 500000, so maxWidth is 1000 and maxHeight is 500000/1000 = 500.
        if(widthProduct<heightProduct){
            //以高度为准
            maxWidth = widthProduct/vh;
            maxHeight = ph;
        }else if(widthProduct>heightProduct){
            //以宽度为准
            maxHeight = heightProduct/vw;
            maxWidth = pw;
        }else{
            maxWidth = pw;
            maxHeight = ph;
        }


        rect.setMaxWidth(maxWidth);
        rect.setMaxHeight(maxHeight);

        //最小宽度为最大宽度的1/5，最小高度为最大高度的15%
        rect.setMinWidth(rect.getMaxWidth()*0.2f);
        rect.setMinHeight(rect.getMaxHeight()*0.15f);

        // Offsets that centre the fitted frame in the view; in the example minOffY is (600-500)/2
        // = 50.
        float minOffX = pw /2- maxWidth /2;
        float minOffY = ph /2- maxHeight /2;
        rect.setMinOffsetX(minOffX);
        rect.setMinOffsetY(minOffY);
        DevSettingPrivacyAreaItem privacyAreaItem = new DevSettingPrivacyAreaItem();
        privacyAreaItem.setCenterX(0f);
        privacyAreaItem.setCenterY(0f);
        // Default size in percent, 20 and 15 from the minimums above, used when w or h is
        // negative.
        privacyAreaItem.setRectW(rect.getMinWidth()*100f/rect.getMaxWidth());
        privacyAreaItem.setRectH(rect.getMinHeight()*100f/rect.getMaxHeight());
        privacyAreaItem.setColorIndex(color);
        privacyAreaItem.setStatus(ledit?1:2);
        if(cx >=0){
            privacyAreaItem.setCenterX(cx);
            // Inverse of rectListener: 50 percent of maxWidth 1000 plus minOffsetX 0 gives an
            // offset of 500 px.
            cx = (cx /100f)*rect.getMaxWidth()+rect.getMinOffsetX();
            rect.setOffsetX(cx);
        }
        if(cy >=0){
            privacyAreaItem.setCenterY(cy);
            cy = (cy /100f)*rect.getMaxHeight()+rect.getMinOffsetY();
            rect.setOffsetY(cy);
        }
        if(w >=0){
            privacyAreaItem.setRectW(w);
            w= (w /100f)*rect.getMaxWidth();
            rect.setRectWidth(w);
        }
        if(h >=0){
            privacyAreaItem.setRectH(h);
            h= (h /100f)*rect.getMaxHeight();
            rect.setRectHeight(h);
        }
        // The item is added only here, so areaItems can briefly be shorter than rectViews.
        areaItems.add(new DataItem<>(0,privacyAreaItem));
        adapter.notifyDataSetChanged();
        if(areaItems.size()>=4){
            contentBinding.ivAddArea.setVisibility(View.GONE);
        }
        rect.updateRect();
        rect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if(player!=null) {
            // Released before super.onDestroy so the player lets go of the surface while the
            // activity still exists.
            player.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(player!=null) {
            player.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(started&&player!=null) {
            player.start();
        }
    }

    @Override
    public void onItemResult(CameraGroupBase group, int result, int param) {
        if (result == 10) {
            //切换模式
            renderer.dismissLoading(param);
        } else if (result == 6) {
            //声音
            renderer.showLoading(param);
        }
    }

    @Override
    public void onViewportChanged(int i, int i1) {
        // Marks playback as started so onResume can restart it after a pause.
        started = true;
        renderer.setKeepAspectEnabled(true, 0);
        renderer.showLoading(0);
        renderer.setBorderColor(0);
        player.start();
        viewModel.enableChannel();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        ViewportListener.super.onSizeChanged(w, h);
    }

    @Override
    public void onItemProgress(CameraGroupBase resultGroup, int result, int param) {
        //当前不是隐私模式时加载隐私区域
        // Loads only on the first frame; later frames (restart, resume) keep the areas on screen.
        boolean first = !editable;
        editable = true;
        Boolean value = viewModel.privateModeLive.getValue();
        // Loads only on the first frame and only outside private mode; onMaskListChanged and
        // updateEditVisibility cover the other cases.
        if(first && !value){
            loadMaskAreas();
        }
    }
}
