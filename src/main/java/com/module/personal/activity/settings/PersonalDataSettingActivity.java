/*
 * Shows and edits the signed-in user's profile: nickname, account, email, phone, time zone and
 * avatar. onCreate builds the views and then fills them from per-user preferences, whose keys
 * start with the account string. It asks the login SDK for account info only when AccountManager
 * has none cached. Edits go through the shared accountInfo object: a new nickname or an uploaded
 * avatar URI is set on it and sent with modifyAccount, and onNicknameUpdated writes the accepted
 * values back to preferences. Results from other screens (cropped avatar file, time zone, bind or
 * unbind) arrive on LiveDataBus channels observed from initView.
 */
package com.module.personal.activity.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrevio.sdk.appapi.api.DMPAppManager;
import com.ralrevio.sdk.appapi.api.model.DMPUploadFileResult;
import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.module.common.base.BaseActivity;
import com.module.common.business.AppFlavorConfig;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.databinding.DialogBottomSetUserNameTipBinding;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.InputDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.pojo.PersonalSettingAction;
import com.module.personal.R;
import com.module.personal.activity.infomation.BindPhoneEmailActivity;
import com.module.personal.databinding.ActivityPersonalDataBinding;

import app.toast.CustomToast;

import app.util.AccountManager;
import app.util.PrefsUtils;

import java.io.File;
import java.util.Random;

import app.response.ApiResult;

import modules.ModuleManager;

import bus.LiveDataBus;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class PersonalDataSettingActivity extends BaseActivity {

    private CommonIncludeTitleActivityBinding titleBinding;
    /**
     * Package-private so the avatar targets in this package can reach binding.userAvatar.
     */
    ActivityPersonalDataBinding binding;
    private DialogBottomSetUserNameTipBinding tipBinding;
    private com.module.common.dialog.CustomToast resultToast;
    /**
     * Account string from AccountManager; it prefixes every preference key read or written here,
     * as in "<account>_nick_name", and is also shown as the account value.
     */
    private String userKeyPrefix;

    private InputDialog.MaterialEditDialogBuilder nicknameDialog;
    private ConfirmDialog.MaterialTipDialogBuilder unbindDialog;
    private X35BottomSheetDialog bottomSheetDialog;

    /**
     * Sent with the picker intent and matched in onActivityResult to recognise its result.
     */
    private int imageRequestCode = 100;
    /**
     * Starts empty and is replaced by the cached or fetched account. Each modifyAccount call sends
     * this whole object, so a nickname change also resends the current picture and an avatar
     * change resends the current nickname.
     */
    private DMPAccountInfo accountInfo = new DMPAccountInfo();
    /**
     * Read in initView and must be set before loadUserProfile and refreshBindingViews run, since
     * both choose which item shows the bind prompt from it.
     */
    private int loginType = -1;

    private void initView() {
        userKeyPrefix = AccountManager.getUserAccount();
        titleBinding.titleTv.setText(getString(R.string.me_profile));
        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        titleBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        binding.nameView.titleText.setText(getString(R.string.me_name));
        binding.accountView.titleText.setText(getString(R.string.deviceSetting_account));
        binding.emailView.titleText.setText(getString(R.string.email));
        binding.phoneView.titleText.setText(getString(R.string.login_phone_number));
        binding.nameView.valueText.setVisibility(View.VISIBLE);
        binding.nameView.arrowIcon.setVisibility(View.VISIBLE);
        binding.nameView.endIcon.setVisibility(View.VISIBLE);
        binding.accountView.valueText.setVisibility(View.VISIBLE);
        binding.accountView.arrowIcon.setVisibility(View.GONE);
        binding.accountView.endIcon.setVisibility(View.GONE);
        binding.emailView.valueText.setVisibility(View.VISIBLE);
        binding.emailView.arrowIcon.setVisibility(View.GONE);
        binding.emailView.endIcon.setVisibility(View.GONE);
        binding.phoneView.valueText.setVisibility(View.VISIBLE);
        binding.phoneView.arrowIcon.setVisibility(View.GONE);
        binding.phoneView.endIcon.setVisibility(View.GONE);

        // login type 1: the phone item is fixed, the email item can be bound or unbound
        loginType = PrefsUtils.getInt("login_type", -1);
        if (loginType == 1) {
            binding.emailView.arrowIcon.setVisibility(View.VISIBLE);
            binding.phoneView.arrowIcon.setVisibility(View.GONE);
            binding.phoneView.getRoot().setEnabled(false);
            binding.emailView.getRoot().setOnClickListener(this::onEmailItemClicked);
        } else {
            binding.emailView.getRoot().setEnabled(false);
            binding.emailView.arrowIcon.setVisibility(View.GONE);
            binding.phoneView.arrowIcon.setVisibility(View.VISIBLE);
            binding.phoneView.getRoot().setOnClickListener(this::onPhoneItemClicked);
        }
        binding.userAvatar.setOnClickListener(this::onAvatarClicked);
        binding.nameView.getRoot().setOnClickListener(this::onNicknameItemClicked);
        binding.timeZoneLayout.setOnClickListener(this::onTimezoneItemClicked);
        // Observed with this activity as lifecycle owner. The avatar channel carries the new file,
        // the time zone channel the new label, and the third an action code such as 4097.
        LiveDataBus.get()
                .with("modify_avatar", PersonalSettingAction.class)
                .observe(this, this::onAvatarModified);
        LiveDataBus.get()
                .with("modify_timezone", String.class)
                .observe(this, this::onTimezoneModified);
        LiveDataBus.get()
                .with("notify_update_email_phone", Integer.class)
                .observe(this, this::onAccountBindNotified);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: titleBinding is bound from the same root, and initView must set
        // userKeyPrefix and loginType before loadUserProfile builds preference keys and picks the
        // bind layout.
        binding = ActivityPersonalDataBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        initView();
        loadUserProfile();
        initStatusBar(R.color.src_c40, binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the three channel keys this screen observed.
        LiveDataBus.get().remove("notify_update_email_phone");
        LiveDataBus.get().remove("modify_timezone");
        LiveDataBus.get().remove("modify_avatar");
    }

    /**
     * The builder is created once and reused; each later call only sets the title and message for
     * phone or email before showing it again.
     */
    private void showUnbindDialog(boolean isPhone) {
        if (unbindDialog == null) {
            unbindDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            unbindDialog
                    .setPositiveText(getString(R.string.me_unbundle))
                    .setNegativeText(getString(R.string.cancel))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .setPositiveListener(v -> onUnbindConfirmed(isPhone, v));
        }
        unbindDialog.setTitle(isPhone ? getString(R.string.me_unbundle_phone) : getString(R.string.me_unbundle_email))
                .setMessage(isPhone ? getString(R.string.me_unbundle_phone_describe) : getString(R.string.me_unbundle_email_describe));
        unbindDialog.createAndShow();
    }

    /**
     * Opens the binding screen with action 4099 for phone or 4100 for email; the same codes come
     * back on notify_update_email_phone and trigger the unbound toast.
     */
    private void onUnbindConfirmed(boolean isPhone, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("bind_personal_data_action_type", isPhone ? 4099 : 4100);
        startActivity(new Intent(this, BindPhoneEmailActivity.class).putExtras(bundle));
    }

    private void onTimezoneModified(String s) {
        binding.timeZoneText.setText(s);
    }

    /**
     * Codes 4097 and 4098 (bind phone or email, sent by the item clicks) show the bound toast, and
     * 4099 and 4100 show the unbound toast. Any other value is ignored. Both cases reread the
     * labels from preferences first.
     */
    private void onAccountBindNotified(Integer integer) {
        switch (integer) {
            case 4097:
            case 4098:
                refreshBindingViews();
                resultToast = new com.module.common.dialog.CustomToast(this);
                resultToast.setIcon(R.mipmap.me_ic_circle_successfully);
                resultToast.setMessage(getString(R.string.me_bind_successfully));
                resultToast.setDuration(0);
                resultToast.show();
                break;
            case 4099:
            case 4100:
                refreshBindingViews();
                resultToast = new com.module.common.dialog.CustomToast(this);
                resultToast.setIcon(R.mipmap.me_ic_circle_successfully);
                resultToast.setMessage(getString(R.string.me_unbundle_successfully));
                resultToast.setDuration(0);
                resultToast.show();
                break;
            default:
                break;
        }
    }

    /**
     * Same layout rule as loadUserProfile. For example, with loginType 0 and an empty stored
     * phone, the email label shows the stored email as is and the phone label shows the me_bind
     * text.
     */
    private void refreshBindingViews() {
        String email = PrefsUtils.getString(userKeyPrefix + "_user_email", "");
        String phone = PrefsUtils.getString(userKeyPrefix + "_user_phone", "");
        if (loginType == 1) {
            binding.phoneView.valueText.setText(phone);
            if (!email.isEmpty()) {
                binding.emailView.valueText.setText(email);
            } else {
                binding.emailView.valueText.setText(getString(R.string.me_bind));
            }
        } else {
            binding.emailView.valueText.setText(email);
            if (!phone.isEmpty()) {
                binding.phoneView.valueText.setText(phone);
            } else {
                binding.phoneView.valueText.setText(getString(R.string.me_bind));
            }
        }
    }

    private void onTimezoneItemClicked(View view) {
        startActivity(new Intent(this, PersonalTimeZoneSettingActivity.class).putExtras(new Bundle()));
    }

    /**
     * An empty stored phone opens the binding screen with action 4097; a stored phone asks to
     * unbind instead.
     */
    private void onPhoneItemClicked(View view) {
        if (PrefsUtils.getString(userKeyPrefix + "_user_phone", "").isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("bind_personal_data_action_type", 4097);
            Intent intent = new Intent(this, BindPhoneEmailActivity.class).putExtras(bundle);
            startActivity(intent);

        } else {
            showUnbindDialog(true);
        }
    }

    private void onNicknameItemClicked(View view) {
        // The first click builds and shows the dialog with the current label and a 24-character
        // limit. Later clicks reuse it and reload the content from the label, so the dialog shows
        // the name currently on screen.
        if (nicknameDialog == null) {
            nicknameDialog = new InputDialog.MaterialEditDialogBuilder(this);
            nicknameDialog.setDismissOnClick(true)
                    .setTitle(getString(R.string.me_edit_nickname))
                    .setContent(binding.nameView.valueText.getText().toString())
                    .setMaxLength(24)
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.Save))
                    .setHint(getString(R.string.me_enter_nickname))
                    .setPositiveListener(this::onNicknameConfirmed).create().show();
        } else {
            nicknameDialog.setContent(binding.nameView.valueText.getText().toString()).show();
        }
    }

    /**
     * Email counterpart of onPhoneItemClicked, using action 4098 to bind.
     */
    private void onEmailItemClicked(View view) {
        if (PrefsUtils.getString(userKeyPrefix + "_user_email", "").isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("bind_personal_data_action_type", 4098);
            Intent intent = new Intent(this, BindPhoneEmailActivity.class).putExtras(bundle);
            startActivity(intent);
        } else {
            showUnbindDialog(false);
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the input is checked, shown, compared with the
     * stored nickname and, if it differs, sent to the server.
     */
    private void onNicknameConfirmed(View view) {
        if (!nicknameDialog.getContent().toString().isEmpty()) {
            // Every flavor but JAIOT rejects any character outside printable ASCII: "Tom" passes,
            // while "Zoë" fails because ë is above 126.
            if (AppFlavorConfig.currentFlavor != AppFlavorConfig.FlavorType.JAIOT && hasNonPrintableChars(nicknameDialog.getContent().toString())) {
                CustomToast.makeTextFromString(PersonalDataSettingActivity.this, PersonalDataSettingActivity.this.getString(R.string.me_cannot_illegal_characters))
                        .enqueue();
            } else {
                // The labels change before the server answers; the stored nickname is only written
                // on success in onNicknameUpdated.
                binding.nameView.valueText.setText(nicknameDialog.getContent());
                binding.userNameText.setText(nicknameDialog.getContent());
                // An unchanged nickname returns here, so no broadcast and no network call are
                // made.
                if (nicknameDialog.getContent().toString().equals(PrefsUtils.getString(userKeyPrefix + "_nick_name", ""))) {
                    return;
                }
                accountInfo.setNickName(String.valueOf(nicknameDialog.getContent()));
                // Broadcast before the upload, so listeners see the new nickname even if
                // modifyAccount later fails.
                LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(accountInfo);
                uploadAccountInfo(accountInfo);
            }
        } else {
            CustomToast.makeTextFromString(PersonalDataSettingActivity.this, PersonalDataSettingActivity.this.getString(R.string.me_nickname_cannot_empty))
                    .enqueue();
        }
    }

    /**
     * Stores null as an empty string, so a field the server leaves unset reads back as empty and
     * counts as not bound.
     */
    private void saveStringPref(String key, String value) {
        PrefsUtils.putString(key, value == null ? "" : value);
    }

    private void uploadAccountInfo(DMPAccountInfo accountInfo) {
        // The callback handles both nickname and avatar changes, since both reach the server
        // through this call.
        DMPLoginSDK.getInstance().userInfoIntf().modifyAccount(accountInfo, rsp -> onNicknameUpdated(accountInfo, rsp));
    }

    private void onAvatarClicked(View view) {
        showAvatarSheet();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void showAvatarSheet() {
        // The sheet and its binding are built on first use and reused afterwards.
        if (bottomSheetDialog == null) {
            tipBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_bottom_set_user_name_tip, null, false);
            bottomSheetDialog = new X35BottomSheetDialog(this, tipBinding.getRoot());
            tipBinding.cancelText.setOnClickListener(this::onDialogCancelClicked);
            tipBinding.tipNextButton.setOnClickListener(this::onAlbumConfirmClicked);
        }
        bottomSheetDialog.show();
    }

    private void onDialogCancelClicked(View view) {
        bottomSheetDialog.dismiss();
    }

    private void onAlbumConfirmClicked(View view) {
        // The sheet is dismissed before the picker opens so it is not left showing behind it.
        bottomSheetDialog.dismiss();
        openImagePicker();
    }

    private void openImagePicker() {
        // Asks the document picker for any image; the chosen URI comes back in onActivityResult
        // under imageRequestCode.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, imageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data and the picker's request code is handled;
        // anything else is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == imageRequestCode && data != null) {
                final Uri uri = data.getData();

                // Takes a persistable read grant so the picked document stays readable after this
                // activity's temporary access ends.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Bundle bundle = new Bundle();
                // The URI goes to the clipping screen as a string under personal_avatar_uri.
                bundle.putString("personal_avatar_uri", String.valueOf(uri));
                Intent intent = new Intent(PersonalDataSettingActivity.this, PersonalDataAvatarClippingActivity.class).putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void onAvatarModified(PersonalSettingAction personalSettingAction) {
        // Glide refuses to start a load for a destroyed activity, so a late event is dropped here.
        if (isDestroyed())
            return;
        // The action's data is cast to File; a null file is ignored.
        File file = (File) personalSettingAction.getData();
        if (file == null) return;
        // The local path is stored first. It is replaced by the server picture only when
        // modifyAccount succeeds, because onNicknameUpdated then stores accountInfo.getPicture().
        PrefsUtils.putString(userKeyPrefix + "_user_avatar", file.getAbsolutePath());
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
        Glide.with(this)
                .asFile()
                .error(R.mipmap.me_def_ava_big)
                .load(file)
                .apply(requestOptions)
                .into(new AvatarFileTarget(this));
        // Upload runs alongside the local display. On success onAvatarUploaded puts the returned
        // URI on accountInfo and sends it with modifyAccount.
        DMPAppManager.uploadFile(1, "image/png", file.getAbsolutePath(),
                (apiResult, data) -> onAvatarUploaded(apiResult, data));
    }

    /**
     * The accountInfo parameter is the object passed to uploadAccountInfo. On failure only the
     * server message is shown and preferences stay as they were. On success the nickname and
     * picture are cached, the info is broadcast and saved in AccountManager.
     */
    private void onNicknameUpdated(DMPAccountInfo accountInfo, ApiResult apiResult) {
        if (!apiResult.isDone()) {
            CustomToast.makeTextFromString(this, apiResult.getMsg()).enqueue();
        } else {
            PrefsUtils.putString(userKeyPrefix + "_nick_name", accountInfo.getNickName());
            PrefsUtils.putString(userKeyPrefix + "_user_avatar", accountInfo.getPicture());
            LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(this.accountInfo);
            AccountManager.saveAccountInfo(accountInfo);
        }
    }

    private void loadUserProfile() {
        // Visitor mode shows the not-logged-in texts and returns before any preference read,
        // avatar load or SDK call, so accountInfo stays empty.
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            binding.userNameText.setText(getString(R.string.login_not_logged));
            binding.nameView.valueText.setText(getString(R.string.login_not_logged));
            binding.accountView.valueText.setMaxLines(2);
            binding.accountView.valueText.setText(getString(R.string.login_experience_more_content));
            return;
        }
        // The default avatar stays until a Glide load below replaces it.
        binding.userAvatar.setImageResource(R.mipmap.me_def_ava_big);
        String nickname = PrefsUtils.getString(userKeyPrefix + "_nick_name", "");
        String email = PrefsUtils.getString(userKeyPrefix + "_user_email", "");
        String phone = PrefsUtils.getString(userKeyPrefix + "_user_phone", "");
        String photo = PrefsUtils.getString(userKeyPrefix + "_user_avatar", "");
        String timeZone = PrefsUtils.getString(userKeyPrefix + "_user_timezone", "");
        // A missing nickname is replaced by a random six-character name. It is stored in
        // preferences and in the cached account info, but not sent to the server here.
        if (nickname.isEmpty()) {
            nickname = generateRandomText(6);
            PrefsUtils.putString(userKeyPrefix + "_nick_name", nickname);
            DMPAccountInfo accountInfo = AccountManager.getAccountInfo();
            if (accountInfo != null) {
                accountInfo.setNickName(nickname);
                AccountManager.saveAccountInfo(accountInfo);
            }
        }
        binding.userNameText.setText(nickname);
        binding.nameView.valueText.setText(nickname);
        binding.timeZoneText.setText(timeZone);
        binding.accountView.valueText.setText(userKeyPrefix);
        if (loginType == 1) {
            binding.phoneView.valueText.setText(phone);
            if (!email.isEmpty()) {
                binding.emailView.valueText.setText(email);
            } else {
                binding.emailView.valueText.setText(getString(R.string.me_bind));
            }
        } else {
            binding.emailView.valueText.setText(email);
            if (!phone.isEmpty()) {
                binding.phoneView.valueText.setText(phone);
            } else {
                binding.phoneView.valueText.setText(getString(R.string.me_bind));
            }
        }
        // The stored value may be a local file path written by onAvatarModified or a picture URI
        // from the server. Either is parsed as a Uri and loaded, with the default image on error.
        if (!photo.isEmpty() && !isDestroyed()) {
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
            Glide.with(this).asBitmap().load(Uri.parse(photo))
                    .error(R.mipmap.me_def_ava_big).apply(requestOptions)
                    .into(new BitmapImageViewTarget(binding.userAvatar) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            super.setResource(bitmap);
                            RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                            create.setCornerRadius(100);
                            binding.userAvatar.setImageDrawable(create);
                        }
                    });
        }
        // A cached account is used as is; only when none exists is it fetched, and
        // updateAccountInfo then fills the views.
        if (AccountManager.getAccountInfo() != null) {
            accountInfo = AccountManager.getAccountInfo();
        } else {
            DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((apiResult, dmpAccountInfo) -> updateAccountInfo(apiResult, dmpAccountInfo));
        }
    }

    /**
     * A failed call or a null account leaves the views and preferences as loadUserProfile set
     * them.
     */
    private void updateAccountInfo(ApiResult apiResult, DMPAccountInfo accountInfo1) {
        if (apiResult.isDone()) {
            if (accountInfo1 == null) return;
            accountInfo = accountInfo1;
            LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(accountInfo);
            // A non-null picture is loaded through AvatarBitmapTarget; a null picture resets the
            // view to the default avatar.
            if (accountInfo.getPicture() != null) {
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
                if (!isDestroyed()) {
                    Glide.with(this).asBitmap().load(Uri.parse(accountInfo.getPicture()))
                            .error(R.mipmap.me_def_ava_big).apply(requestOptions)
                            .into(new AvatarBitmapTarget(this, binding.userAvatar));
                }
            } else {
                binding.userAvatar.setImageResource(R.mipmap.me_def_ava_big);
            }
            String phone = accountInfo.getMobileNum() != null ? accountInfo.getMobileNum() : "";
            String email = accountInfo.getEmail() != null ? accountInfo.getEmail() : "";
            if (accountInfo.getTimeZone() != null) {
                binding.timeZoneText.setText(accountInfo.getTimeZone());
            }
            String nickname = accountInfo.getNickName() != null ? accountInfo.getNickName() : "";
            // Each field is cached through saveStringPref, so null values are stored as empty
            // strings.
            saveStringPref(userKeyPrefix + "_user_avatar", accountInfo.getPicture());
            saveStringPref(userKeyPrefix + "_user_phone", accountInfo.getMobileNum());
            saveStringPref(userKeyPrefix + "_user_email", accountInfo.getEmail());
            saveStringPref(userKeyPrefix + "_user_timezone", accountInfo.getTimeZone());
            // The stored nickname is only overwritten when the server has a non-empty one, so a
            // generated name saved in loadUserProfile survives an empty server value.
            if (!TextUtils.isEmpty(accountInfo1.getNickName())) {
                saveStringPref(userKeyPrefix + "_nick_name", accountInfo1.getNickName());
            }
            binding.userNameText.setText(nickname);
            binding.nameView.valueText.setText(nickname);
            if (loginType == 1) {
                binding.phoneView.valueText.setText(phone);
                if (!email.isEmpty()) {
                    binding.emailView.valueText.setText(email);
                } else {
                    binding.emailView.valueText.setText(getString(R.string.me_bind));
                }
            } else {
                binding.emailView.valueText.setText(email);
                if (!phone.isEmpty()) {
                    binding.phoneView.valueText.setText(phone);
                } else {
                    binding.phoneView.valueText.setText(getString(R.string.me_bind));
                }
            }

        }
    }

    private void onAvatarUploaded(ApiResult apiResult, DMPUploadFileResult data) {
        if (data != null && apiResult.isDone()) {
            // upload avatar
            accountInfo.setPicture(data.getUri());
            uploadAccountInfo(accountInfo);
        } else {
            // show error toast
            CustomToast.makeTextFromString(this, getString(R.string.preview_network_error)).enqueue();
        }
    }

    /**
     * Builds n random letters and digits, with at most three of a kind while the other kind is
     * still open. For n = 6 this gives exactly three letters and three digits, such as "a7Q2k9".
     */
    public static String generateRandomText(int n) {
        String text = "";
        Random random = new Random();
        int charNum = 0;
        int numNum = 0;
        for (int i = 0; i < n; i++) {
            String charType = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // Once three letters are used, digits are forced. Once three digits are used, letters
            // are forced, and this check wins if both limits are reached.
            if (charNum >= 3) charType = "num";
            if (numNum >= 3) charType = "char";
            if ("char".equalsIgnoreCase(charType)) {
                // 65 or 97 is the code of 'A' or 'a'; adding 0 to 25 picks an upper- or lower-case
                // ASCII letter.
                int nextInt = random.nextInt(2) % 2 == 0 ? 65 : 97;
                char c = (char) (nextInt + random.nextInt(26));
                charNum++;
                text += c;
            } else if ("num".equalsIgnoreCase(charType)) {
                numNum++;
                text += String.valueOf(random.nextInt(10));
            }
        }
        return text;
    }

    /**
     * Returns true at the first UTF-16 unit below 32 or above 126, so control characters, accented
     * letters and emoji surrogates all count. An empty name returns false.
     */
    private boolean hasNonPrintableChars(@NonNull String name) {
        boolean containsEmoji = false;
        int len = name.length();
        for (int i = 0; i < len; i++) {
            char cur = name.charAt(i);
            if (cur < 32 || cur > 126) {
                containsEmoji = true;
                break;
            }
        }
        return containsEmoji;
    }
}
