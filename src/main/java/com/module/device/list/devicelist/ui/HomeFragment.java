/*
 * Hosts the home screen as a bottom tab bar over a ViewPager2 with four pages: device list, live
 * preview, playback and the personal center. initData fills tabItems, whose order fixes each page
 * position, and then builds the pager, whose adapter and TabLayoutMediator both read that list by
 * position. Tab views start unselected and are flipped by the TabLayout listener. When the user
 * leaves the preview or playback tab while its display fragment is in temporary group style, a
 * reset group bundle is posted on the "change_group_info" bus. Other bus keys let outside code
 * switch pages by tag and show or hide the bottom bar.
 */
package com.module.device.list.devicelist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.databinding.TabCustomViewBinding;
import com.module.common.log.JaLog;
import com.module.common.pojo.TabItemInfo;
import com.module.device.display.fragment.CommonDisplayContainerFragment;
import com.module.device.list.R;
import com.module.device.list.databinding.FragmentHomePageBinding;

import app.util.KeyboardUtils2;
import app.util.DensityUtils;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import bus.LiveDataBus;

import modules.ModuleManager;

public class HomeFragment extends BaseDataBindingFragment<ViewModel, FragmentHomePageBinding> {
    /**
     * Built in initViewPager and handed to the pager; pages are created lazily through
     * createFragment.
     */
    private FragmentStateAdapter pageAdapter;
    /**
     * Set only when the adapter creates the preview page, so it stays null until that page has
     * been created.
     */
    private CommonDisplayContainerFragment previewFragment;
    private CommonDisplayContainerFragment playbackFragment;
    /**
     * Position-indexed source for pages and tabs; filled by initTabItems.
     */
    private List<TabItemInfo> tabItems = new ArrayList<>();

    /**
     * 用于配置 Tab 的显示内容
     *
     * @param tab      要配置的 Tab 对象
     * @param position Tab 的位置
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        // Called by TabLayoutMediator once per page, so position is always a valid index into
        // tabItems.
        TabItemInfo item = tabItems.get(position);
        TabCustomViewBinding tabCustomViewBinding = TabCustomViewBinding.inflate(LayoutInflater.from(getContext()));
        tabCustomViewBinding.tvTabTitle.setText(item.getText());
        tabCustomViewBinding.tabSelectIcon.setImageDrawable(ResourceUtils.getDrawable(item.getSelectIconDrawableID()));
        tabCustomViewBinding.tabUnSelectView.setImageDrawable(ResourceUtils.getDrawable(item.getUnSelectDrawableId()));
        // Every tab starts in its unselected look; the selection listener shows the selected view
        // later.
        tabCustomViewBinding.selectTabView.setVisibility(View.GONE);
        tabCustomViewBinding.tabUnSelectView.setVisibility(View.VISIBLE);

        int tabCount = tabItems.size();
        // The width is the screen width, less a dp allowance of 10 per tab plus 111, split across
        // tabCount - 1 slots; with 4 tabs that is (screen - dpToPx(151)) / 3, e.g. (1080 - 453) /
        // 3 = 209 px at a density of 3.
        int tabWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dpToPx((tabCount * 10) + 1 + 100 + 10)) / (tabCount - 1);
        tabCustomViewBinding.getRoot().setMinimumWidth(tabWidth);

        tab.setCustomView(tabCustomViewBinding.getRoot());
    }

    @Override
    protected ViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initData() {
        initTabItems();
        initViewPager();
    }

    @Override
    protected void readArguments(Bundle getBundle) {

    }

    @Override
    protected void initView() {
        initTabLayout();
        // Paging changes only through tab taps or the bus observer, not by swipes.
        binding.viewPager.setUserInputEnabled(false); //禁止页面滑动
    }

    private void setTabSelected(TabLayout.Tab item) {
        if (item.getCustomView() != null) {
            // Binds the custom view already set in configureTab instead of inflating a new one, so
            // the visibility changes affect the view on screen.
            TabCustomViewBinding tabCustomViewBinding = TabCustomViewBinding.bind(item.getCustomView());
            tabCustomViewBinding.selectTabView.setVisibility(View.VISIBLE);
            tabCustomViewBinding.tabUnSelectView.setVisibility(View.GONE);
        }
    }

    private void setTabUnselected(TabLayout.Tab item) {
        if (item.getCustomView() != null) {
            TabCustomViewBinding tabCustomViewBinding = TabCustomViewBinding.bind(item.getCustomView());
            tabCustomViewBinding.selectTabView.setVisibility(View.GONE);
            tabCustomViewBinding.tabUnSelectView.setVisibility(View.VISIBLE);
            // The tab position matches the page position, so the tag identifies which page is
            // being left.
            String tag = tabItems.get(item.getPosition()).getTag();

            if ("tag_preview".equals(tag)) {
                if (previewFragment.isTemporaryGroupStyle()) {
                    //退出预览界面，发送未选择设备的临时分组
                    sendGroupInfo(false);
                }
            } else if ("tag_playback".equals(tag)) {
                if (playbackFragment.isTemporaryGroupStyle()) {
                    //退出回放界面，发送未选择设备的临时分组
                    sendGroupInfo(true);
                }
            }
        }
    }

    private void sendGroupInfo(boolean isRequired) {
        Bundle args = new Bundle();
        // Uses the same "from" values as createDisplayFragment (3 for playback, 2 for preview), so
        // the posted bundle matches the arguments that fragment was created with.
        args.putInt("from", isRequired ? 3 : 2);
        args.putInt("display_temp_group_style", 1);
        args.putString("device_id", "dmp_temp_group_not_select_device_id");
        // postValue delivers on the main thread, so this can be called from any thread.
        LiveDataBus.get().with("change_group_info", Bundle.class).postValue(args);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager() {
        pageAdapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each branch is chosen by the tag, not the position, so reordering initTabItems
                // moves pages without changing this code.
                String tag = tabItems.get(position).getTag();
                if ("tag_device_list".equals(tag)) {
                    return new DeviceHomeFragment();
                } else if ("tag_preview".equals(tag)) {
                    // Keeps a reference so setTabUnselected can ask this page whether it is in
                    // temporary group style.
                    previewFragment = createDisplayFragment(false);
                    return previewFragment;
                } else if ("tag_playback".equals(tag)) {
                    playbackFragment = createDisplayFragment(true);
                    return playbackFragment;
                } else if ("tag_personal".equals(tag)) {
                    return ModuleManager.getInstance().getPersonalModule().getPersonalCenterFragment();
                }
                // An unknown tag gets an empty page instead of failing.
                return new Fragment();
            }

            @Override
            public int getItemCount() {
                return tabItems.size();
            }
        };
        binding.viewPager.setAdapter(pageAdapter);
        // The limit of 5 is more than the four pages, so ViewPager2 keeps every page alive instead
        // of recreating it on each switch.
        binding.viewPager.setOffscreenPageLimit(5);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, this::configureTab).attach();

        KeyboardUtils2.setup(binding.viewPager);
        // Observed with this fragment as the lifecycle owner, so updates arrive only while it is
        // active.
        LiveDataBus.get().with("change_home_page_show_position_by_tag", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                // This is a linear search; the first matching tag wins, and an unknown tag leaves
                // the current page unchanged.
                for (int i = 0; i < tabItems.size(); i++) {
                    if (tabItems.get(i).getTag().equals(tag)) {
                        // The jump is not animated, so it does not scroll through the pages in
                        // between.
                        binding.viewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The message is built only if the logger actually emits it.
                JaLog.infoLazy("DMP_DEVICE_LIST", () -> buildPageSelectedMessage(position));
            }

            private String buildPageSelectedMessage(int position) {
                return "onPaeSelect: posotion is " + position + tabItems.get(position).getTag();
            }
        });
    }

    private void initTabLayout() {
        // Clears any tabs left from an earlier view, so the mediator's tabs are the only ones.
        binding.tabLayout.removeAllTabs();
        binding.tabLayout.setTabRippleColorResource(R.color.transparent); //去除涟漪效果
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab);
                // Selected and unselected views can differ in size, so the bar is laid out again.
                binding.tabLayout.requestLayout();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // True shows the bar and shadow, and false hides them and lets the pager fill the space.
        LiveDataBus.get().with("change_home_bottom_tab_visibility", Boolean.class).observe(this, HomeFragment.this::updateBottomBarVisibility);
    }

    private void updateBottomBarVisibility(Boolean isShown) {
        binding.shadowBottomLayout.setVisibility(isShown ? View.VISIBLE : View.GONE);
        binding.tabLayout.setTabMode(isShown ? TabLayout.MODE_AUTO : TabLayout.MODE_FIXED);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.viewPager.getLayoutParams();
        // The 77 dp margin keeps pages above the visible bar; it goes to 0 when the bar is hidden.
        layoutParams.bottomMargin = isShown ? DensityUtils.dpToPx(77f) : 0;
    }

    private void initTabItems() {
        // Clearing first keeps a repeated initData from adding the four tabs twice.
        tabItems.clear();
        tabItems.add(new TabItemInfo(R.mipmap.nav_ic_devicelist_1, R.mipmap.nav_ic_devicelist, getString(R.string.devicelist_device), "tag_device_list"));
        tabItems.add(new TabItemInfo(R.mipmap.nav_ic_live_1, R.mipmap.nav_ic_live, getString(R.string.preview), "tag_preview"));
        tabItems.add(new TabItemInfo(R.mipmap.nav_ic_playback_1, R.mipmap.nav_ic_playback, getString(R.string.playback), "tag_playback"));
        tabItems.add(new TabItemInfo(R.mipmap.nav_ic_me_1, R.mipmap.nav_ic_me, getString(R.string.me), "tag_personal"));
    }

    private CommonDisplayContainerFragment createDisplayFragment(boolean isForFullScreenPlayback) {
        Bundle args = new Bundle();
        args.putInt("from", isForFullScreenPlayback ? 3 : 2);
        args.putInt("display_temp_group_style", 1);
        args.putString("device_id", "dmp_temp_group_not_select_device_id");
        // The display pages are created with auto screen change turned off.
        args.putBoolean("enable_auto_change_screen", false);
        CommonDisplayContainerFragment displayFragment = new CommonDisplayContainerFragment();
        displayFragment.setArguments(args);
        return displayFragment;
    }

}
