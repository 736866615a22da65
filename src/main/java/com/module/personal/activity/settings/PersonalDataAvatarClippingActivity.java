/*
 * Crop screen for a new avatar. It decodes the image whose URI string arrives in the
 * "personal_avatar_uri" extra at half size and hands it to the clip view. Save crops the bitmap,
 * writes it to a "temp_avatar" file on a worker thread, and posts a `PersonalSettingAction`
 * holding that file on the "modify_avatar" LiveDataBus channel; the back button just closes.
 */
package com.module.personal.activity.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.pojo.PersonalSettingAction;
import com.module.personal.R;
import com.module.personal.databinding.ActivityPersonalDataAvatarClippingBinding;

import app.util.FileUtil;

import app.thread.pool.ThreadUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import bus.LiveDataBus;

/**
 * 个人中心，修改头像，截图界面。
 */
public class PersonalDataAvatarClippingActivity extends BaseActivity {

    private ActivityPersonalDataAvatarClippingBinding binding;

    private CommonIncludeTitleActivityBinding titleBinding;


    /**
     * `inSampleSize` 2 halves each side, so a 4000×3000 image decodes as 2000×1500, a quarter of
     * the pixels. On IOException the trace is printed and the clip view gets no bitmap.
     */
    private void loadAvatarFromIntent() {
        String imagePath = getIntent().getStringExtra("personal_avatar_uri");
        try (InputStream avatarStream = getContentResolver().openInputStream(Uri.parse(imagePath))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            Bitmap avatarBitmap = BitmapFactory.decodeStream(avatarStream, null, options);
            binding.clipView.setBitmap(avatarBitmap, 1, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        titleBinding.titleTv.setText(R.string.me_crop);
        titleBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c40));
        titleBinding.titleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c40));
        titleBinding.titleRightTv.setText(getString(R.string.Save));
        titleBinding.titleRightFl.setVisibility(View.VISIBLE);
        titleBinding.titleRightTv.setOnClickListener(this::onSaveClicked);
        titleBinding.titleBackFl.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Called on a worker thread. A null file means the save failed, and then nothing is posted.
     */
    private void saveAvatar(Bitmap croppedBitmap) {
        File file = FileUtil.saveBitmapToFiles(this, croppedBitmap, "temp_avatar");
        if (file == null) return;
        LiveDataBus.get().with("modify_avatar", PersonalSettingAction.class).postValue(new PersonalSettingAction(file));
    }


    private void onSaveClicked(View view) {
        // A null crop skips the save, but the screen still closes.
        Bitmap croppedBitmap = binding.clipView.cropBitmap(this);
        if (croppedBitmap != null) {
            ThreadUtils2.execute(() -> saveAvatar(croppedBitmap));
        }
        // The screen closes at once; the save runs on a worker thread and its result goes out
        // through LiveDataBus, so listeners receive it after this screen is gone.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalDataAvatarClippingBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        initView();
        // Runs after `initView` because both need `binding` from the inflate above.
        loadAvatarFromIntent();

    }
}
