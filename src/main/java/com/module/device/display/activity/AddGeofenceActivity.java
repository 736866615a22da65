/*
 * Screen for creating or editing one geofence of a device. It reads the device id, the fence list
 * and an optional index from the intent: with an index it edits that fence, and without one it
 * appends a new fence to the list. The radio groups and the name field update the save button.
 * Saving a new fence fills in defaults and opens the location picker. Saving an edit serializes
 * the whole list to JSON and sends it to the device as a property, and the result callback then
 * navigates back to the geofence list. In edit mode a locked map shows the fence, and center or
 * radius updates arriving on the "geofence_info" bus redraw it.
 */
package com.module.device.display.activity;

import mapcallback.MapReadyCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.map.MapController;

import app.route.Navigation;

import geo.CoordinateConverter;

import geo.MapZoomUtil;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.base.BaseActivity;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.device.model.cardvr.CarDvrFence;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.dialog.ConfirmDialog;
import com.module.display.R;
import com.module.display.databinding.ActivityAddGeofenceBinding;
import com.module.map.GoogleMapFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.json.GsonProvider;

import app.core.AppContextProvider;

import device.camera.DeviceSession;

import app.devmodel.ProductFunctions;

import app.util.StatusBarUtils;

import filter.MaxLengthInputFilter;

import bus.LiveDataBus;

public class AddGeofenceActivity extends BaseActivity implements MapReadyCallback {

    /**
     * True when the intent carries an index other than -1, meaning an existing fence is being
     * edited.
     */
    private boolean isEdit;
    private ActivityAddGeofenceBinding binding;
    private DeviceWrapper device;
    private MapController mapController;
    /**
     * Full fence list from the intent, shared with DeleteFenceConfirmListener; in add mode it also
     * holds the new fence as its last element.
     */
    List<CarDvrFence> fences;
    /**
     * Same object as the element in fences, so edits made to it are carried in the list passed to
     * saveFences and to the location picker.
     */
    CarDvrFence currentFence;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddGeofenceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // readIntentExtras must run first because initView reads isEdit and currentFence.
        // Listeners are bound last, so the setChecked calls in initView do not trigger the change
        // handlers.
        readIntentExtras();
        initView();
        bindListeners();
    }

    private void onPlaceTypeChanged(RadioGroup group, int checkedId){
        updateSaveButtonState();
    }

    /**
     * In edit mode the square button maps to type 1 and anything else to 0, then the fence is
     * redrawn; in add mode only the save button state changes.
     */
    private void onFenceShapeChanged(RadioGroup group, int checkedId){
        updateSaveButtonState();
        if(!isEdit){
            return;
        }
        int fenceType = 0;
        if(checkedId == R.id.fence_type_square_rb){
            fenceType = 1;
        }
        currentFence.setFenceType(fenceType);
        showFenceOnMap(new LatLng(currentFence.getCenterLatitude(), currentFence.getCenterLongitude()), currentFence.getRadius(), currentFence.getFenceType() == 0);
    }

    private void onTriggerModeChanged(RadioGroup group, int checkedId){
        updateSaveButtonState();
    }

    /**
     * Copies only radius and center from the bus message; name, shape and trigger stay as set on
     * this screen. Ignored in add mode.
     */
    private void onFenceUpdated(CarDvrFence fence){
        if(!isEdit){
            return;
        }
        currentFence.setRadius(fence.getRadius());
        currentFence.setCenterLatitude(fence.getCenterLatitude());
        currentFence.setCenterLongitude(fence.getCenterLongitude());
        showFenceOnMap(new LatLng(currentFence.getCenterLatitude(), currentFence.getCenterLongitude()), currentFence.getRadius(), currentFence.getFenceType() == 0);
    }

    /**
     * @param distance (meter)
     */
    private void adjustMapZoom(boolean isCircle, LatLng center, int distance){
        // Pixel span the fence should fill. A circle uses half the circle view's width; a square
        // uses the half diagonal, sqrt(2*(w/2)^2). For a 200 px view that gives 100 for a circle
        // and about 141.4 for a square. This span and the distance go to MapZoomUtil.getZoomLevel.
        double mapDimension = isCircle? (binding.circleView.getWidth() / 2.0D):Math.sqrt(2 * Math.pow(binding.squareView.getWidth() / 2.0D, 2));
        float targetZoom = MapZoomUtil.getZoomLevel(this, center, distance, mapDimension);
        mapController.moveCameraToLocation(null, targetZoom, true);
    }

    private void initView(){
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        binding.fenceNameEt.setFilters(new InputFilter[]{
                new MaxLengthInputFilter(16)
        });
        if(isEdit){
            binding.deleteBtn.setVisibility(View.VISIBLE);
            binding.saveBtn.setText(getString(R.string.Save));
            binding.fenceNameEt.setText(currentFence.getName());
            // Place type may be null, which leaves no place button checked. Values 0, 1 and 2 map
            // to home, company and school, and any other value also leaves the group unchecked.
            // The shape and trigger switches below likewise ignore unknown values.
            Integer placeType = currentFence.getPlaceType();
            if(placeType != null){
                switch(placeType){
                    case 0:
                        binding.placeTypeHomeRb.setChecked(true);
                        break;
                    case 1:
                        binding.placeTypeCompanyRb.setChecked(true);
                        break;
                    case 2:
                        binding.placeTypeSchoolRb.setChecked(true);
                        break;
                }
            }
            switch(currentFence.getFenceType()){
                case 0:
                    binding.fenceTypeCircleRb.setChecked(true);
                    break;
                case 1:
                    binding.fenceTypeSquareRb.setChecked(true);
                    break;
            }
            switch(currentFence.getTrigger()){
                case 0:
                    binding.triggerModeEntryRb.setChecked(true);
                    break;
                case 1:
                    binding.triggerModeExitRb.setChecked(true);
                    break;
                case 2:
                    binding.triggerModeEntryAndExitRb.setChecked(true);
                    break;
            }
            showMapFragment();
        }else{
            // In add mode the button starts disabled at half opacity until updateSaveButtonState
            // sees a name, a shape and a trigger.
            binding.saveBtn.setEnabled(false);
            binding.saveBtn.setAlpha(0.5f);
        }
    }

    private void showMapFragment(){
        binding.mapLayout.setVisibility(View.VISIBLE);
        // Removes any map fragment already registered under the tag, such as one the fragment
        // manager restored, before adding a fresh one with this activity as its ready listener.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(GoogleMapFragment.class.getSimpleName());
        if(fragment instanceof GoogleMapFragment){
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        GoogleMapFragment mapFragment = new GoogleMapFragment();
        mapFragment.setMapReadyListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment,
                GoogleMapFragment.class.getSimpleName()).commit();
    }

    private void showFenceOnMap(@NonNull LatLng center, int distance, boolean isCircle){
        // Without a controller (before onMapReady, or in add mode) only the shape layouts and the
        // distance label are updated.
        if(mapController != null){
            LatLng convertedCenter = CoordinateConverter.toGcjIfInChina(center);

            mapController.panCameraAnimated(convertedCenter, 0, 0, false, false);


            // The zoom is deferred with post because adjustMapZoom reads view widths. These are
            // only valid after layout, and the layout visibility is switched just below.
            binding.getRoot().post(() -> {

                adjustMapZoom(isCircle, convertedCenter, distance);

            });
        }

        if(isCircle){
            binding.circleLayout.setVisibility(View.VISIBLE);
            binding.squareLayout.setVisibility(View.GONE);
        }else{
            binding.circleLayout.setVisibility(View.GONE);
            binding.squareLayout.setVisibility(View.VISIBLE);
        }
        String distanceText;
        double temp = distance * 1.0;
        // A distance of 1000 or more is shown in km with one decimal (1500 becomes "1.5 km");
        // below that it is whole meters (999 becomes "999 m"). Locale.US keeps the decimal point
        // as '.'.
        if(temp >= 1000){
            distanceText = String.format(Locale.US, "%.1f km", temp / 1000);
        }else{
            distanceText = String.format(Locale.US, "%d m", (int) temp);
        }
        if(isCircle){
            binding.circleDistanceTv.setText(distanceText);
        }else{
            binding.squareDistanceTv.setText(distanceText);
        }

    }

    private void updateSaveButtonState(){
        // Place type is not required. -1 is the id a RadioGroup reports when nothing is checked.
        boolean isInfoReady = !TextUtils.isEmpty(binding.fenceNameEt.getText().toString());
        boolean isFenceTypeReady = binding.fenceTypeRg.getCheckedRadioButtonId() != -1;
        boolean isTriggerModeReady = binding.triggerModeRg.getCheckedRadioButtonId() != -1;

        binding.saveBtn.setEnabled(isInfoReady && isFenceTypeReady && isTriggerModeReady);
        if(binding.saveBtn.isEnabled()){
            binding.saveBtn.setAlpha(1f);
        }else{
            binding.saveBtn.setAlpha(0.5f);
        }
    }

    private void bindListeners(){
        binding.fenceNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        binding.placeTypeRg.setOnCheckedChangeListener(this::onPlaceTypeChanged);
        binding.fenceTypeRg.setOnCheckedChangeListener(this::onFenceShapeChanged);
        binding.triggerModeRg.setOnCheckedChangeListener(this::onTriggerModeChanged);
        binding.editLocationBtn.setOnClickListener(this::onEditLocationClick);
        binding.closeBtn.setOnClickListener(this::onCloseClick);
        binding.deleteBtn.setOnClickListener(this::showDeleteDialog);
        binding.saveBtn.setOnClickListener(this::onSaveClick);

        // Observed with this activity as lifecycle owner, so updates are delivered only while the
        // activity is active.
        LiveDataBus.get()
                .with("geofence_info", CarDvrFence.class)
                .observe(this, this::onFenceUpdated);
    }

    private void onEditLocationClick(View v){
        openLocationPicker();
    }

    private void onCloseClick(View v){
        finish();
    }

    private void showDeleteDialog(View v){
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setPositiveText(getString(R.string.delete))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .setNegativeText(getString(R.string.cancel))
                .setMessage(getString(R.string.geofence_delete_geofence))
                .setMessageColor(getColor(R.color.src_text_c1))
                .setPositiveListener(new DeleteFenceConfirmListener(this))
                .create().show();

    }


    private void onSaveClick(View v){
        String name = binding.fenceNameEt.getText().toString();
        //0:home 1:company 2:school
        int placeType = -1;
        int fenceType = 0;
        //1:exit 2:entry and exit, otherwise 0
        int triggerMode = 0;

        if(binding.placeTypeRg.getCheckedRadioButtonId() == R.id.place_type_company_rb){
            placeType = 1;
        }else if(binding.placeTypeRg.getCheckedRadioButtonId() == R.id.place_type_school_rb){
            placeType = 2;
        }else if(binding.placeTypeRg.getCheckedRadioButtonId() == R.id.place_type_home_rb){
            placeType = 0;
        }

        if(binding.fenceTypeRg.getCheckedRadioButtonId() == R.id.fence_type_square_rb){
            fenceType = 1;
        }

        if(binding.triggerModeRg.getCheckedRadioButtonId() == R.id.trigger_mode_exit_rb){
            triggerMode = 1;
        }else if(binding.triggerModeRg.getCheckedRadioButtonId() == R.id.trigger_mode_entry_and_exit_rb){
            triggerMode = 2;
        }

        currentFence.setName(name);
        if(placeType != -1){
            currentFence.setPlaceType(placeType);
        }
        currentFence.setFenceType(fenceType);
        currentFence.setTrigger(triggerMode);
        // A new fence gets radius 30 and center 0,0. In add mode nothing is sent to the device
        // here; the location picker is opened with the list instead.
        if(!isEdit){
            currentFence.setRadius(30);
            currentFence.setCenterLatitude(0);
            currentFence.setCenterLongitude(0);
        }

        if(!isEdit){
            openLocationPicker();
        }else{
            saveFences(fences);
        }
    }

    private void openLocationPicker(){
        Bundle bundle = new Bundle();

        // The position comes from indexOf, which uses equals, and is passed under "channel". The
        // only difference between the two branches is the is_edit flag.
        int position = fences.indexOf(currentFence);
        if(isEdit){
            bundle.putString("device_id", device.getDeviceId());
            bundle.putInt("channel", position);
            bundle.putBoolean("is_edit", true);
            bundle.putSerializable("extra_data", (Serializable) fences);
        }else{
            bundle.putString("device_id", device.getDeviceId());
            bundle.putInt("channel", position);
            bundle.putSerializable("extra_data", (Serializable) fences);
        }

        Navigation.navigate("com.module.device.display.activity.SetGeofenceLocationActivity", bundle);
    }

    private void readIntentExtras(){
        if(getIntent() != null){
            String did = getIntent().getStringExtra("device_id");
            device = DeviceListManager.getInstance().getDeviceWrapper(did);
            // A missing list is replaced by an empty one below; a missing index (-1) selects add
            // mode.
            fences = (List<CarDvrFence>) getIntent().getSerializableExtra("extra_data");
            int index = getIntent().getIntExtra("extra_data_position", -1);
            isEdit = index != -1;

            if(fences == null){
                fences = new ArrayList<>();
            }
            if(isEdit){
                //查看
                currentFence = fences.get(index);
            }else{
                //新增
                currentFence = new CarDvrFence();
                fences.add(currentFence);
            }
        }
    }

    /**
     * Result of saveFences; skipped if the activity is already finishing. Only state "200" acts. A
     * non-200 state just hides the loading dialog and leaves the screen open.
     */
    private void onFencesSaved(List<CarDvrFence> fences, DMPMessageError e, String state){
        if(this.isFinishing()){
            return;
        }
        hideLoadingDialog();

        if("200".equals(state)){
            // An empty saved list (the last fence was deleted) closes the geofence list activity
            // if it is found and then this one. Otherwise the list screen is opened with
            // FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing instance in the task and removes
            // the activities above it.
            if(fences.isEmpty()){
                Activity listActivity = AppContextProvider.getInstance().getActivity("com.module.device.display.activity.GeofenceActivity");
                if(listActivity != null){
                    listActivity.finish();
                }
                finish();
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device.getDeviceId());
                Navigation.navigateForResult("com.module.device.display.activity.GeofenceActivity", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    /**
     * Package-private so DeleteFenceConfirmListener can save a trimmed copy. The whole list is
     * sent as one JSON property under the geofence function config found in the device's object
     * model. The same list is handed to onFencesSaved so it can check whether it is empty.
     */
    final void saveFences(List<CarDvrFence> fences){
        showLoadingDialog();
        String text = GsonProvider.getGson().toJson(fences);
        DMPProductConfig config = ProductFunctions.findProductFun(((DeviceSession)this.device.getChannel()).getObjectModel(), CarDveFunctionNameDefine.GEO_FENCE.getFunctionName());

        DMPProductMessageAgent.setProperty(device.getDeviceId(), config, text, (e, s) -> onFencesSaved(fences, e, s));
    }

    @Override
    public void onMapReady(@NonNull MapController map) {
        // Scroll, rotate and zoom gestures are disabled, so the map only shows the fence. In add
        // mode the map is hidden and no controller is kept.
        map.setScrollEnabled(false);
        map.setRotateEnabled(false);
        map.setZoomEnabled(false);
        if(!isEdit){
            binding.mapLayout.setVisibility(View.GONE);
            return;
        }
        this.mapController = map;
        showFenceOnMap(new LatLng(currentFence.getCenterLatitude(), currentFence.getCenterLongitude()), currentFence.getRadius(), currentFence.getFenceType() == 0);
    }


}
