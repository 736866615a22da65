/*
 * Checks AlarmTypeSelectViewModel's selection rules directly on the view model, with no screen,
 * using a device id that matches no device. Each step sets or clears one type and compares the
 * whole ordered selection.
 */
package com.module.device.notification;

import static com.module.device.notification.alarm.model.AlarmEventType.ALL_TYPE;
import static com.module.device.notification.alarm.model.AlarmEventType.CAMERA_MOVED_OR_OBSCURED;
import static com.module.device.notification.alarm.model.AlarmEventType.DOORBELL_ANSWERED;
import static com.module.device.notification.alarm.model.AlarmEventType.DOORBELL_CALL;
import static com.module.device.notification.alarm.model.AlarmEventType.DOORBELL_NO_ANSWER;
import static com.module.device.notification.alarm.model.AlarmEventType.DOORBELL_REFUSE;
import static com.module.device.notification.alarm.model.AlarmEventType.HUMAN_DETECTION;
import static com.module.device.notification.alarm.model.AlarmEventType.SDCARD_EJECTED;
import static com.module.device.notification.alarm.model.AlarmEventType.TAMPERING_DETECTION;
import static org.junit.Assert.assertEquals;

import com.module.device.notification.alarm.viewmodel.AlarmTypeSelectViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The event-type picker's rules: a head type brings its linked kinds, ALL_TYPE never stands with
 * another type, and an emptied selection falls back to ALL_TYPE.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTypeRulesTest {

    @Test
    public void headTypesBringTheirKindsAndAllStandsAlone() {
        AlarmTypeSelectViewModel vm = new AlarmTypeSelectViewModel("no-such-device");
        // A new view model starts with ALL_TYPE as its only selection.
        assertEquals(List.of(ALL_TYPE), vm.getSelectedTypes());

        vm.setTypeSelected(DOORBELL_CALL, true);
        // Picking a head type replaces ALL_TYPE with the head followed by its three linked
        // doorbell kinds, in this order.
        assertEquals(Arrays.asList(DOORBELL_CALL, DOORBELL_NO_ANSWER, DOORBELL_ANSWERED, DOORBELL_REFUSE), vm.getSelectedTypes());
        vm.setTypeSelected(TAMPERING_DETECTION, true);
        // TAMPERING_DETECTION brings two linked kinds, so 4 + 3 = 7.
        assertEquals(7, vm.getSelectedTypes().size());
        vm.setTypeSelected(TAMPERING_DETECTION, false);
        // Clearing a head removes its linked kinds as well, leaving the doorbell four.
        assertEquals(Arrays.asList(DOORBELL_CALL, DOORBELL_NO_ANSWER, DOORBELL_ANSWERED, DOORBELL_REFUSE), vm.getSelectedTypes());

        vm.setTypeSelected(ALL_TYPE, true);
        // Picking ALL_TYPE drops every other type.
        assertEquals(List.of(ALL_TYPE), vm.getSelectedTypes());
        vm.setTypeSelected(ALL_TYPE, false);
        // Clearing ALL_TYPE when it is the only selection would leave the selection empty, so
        // ALL_TYPE stays.
        assertEquals(List.of(ALL_TYPE), vm.getSelectedTypes());
    }

    @Test
    public void removingTheLastTypeFallsBackToAll() {
        AlarmTypeSelectViewModel vm = new AlarmTypeSelectViewModel("no-such-device");
        vm.setTypeSelected(HUMAN_DETECTION, true);
        // HUMAN_DETECTION brings no linked kinds.
        assertEquals(List.of(HUMAN_DETECTION), vm.getSelectedTypes());
        vm.setTypeSelected(HUMAN_DETECTION, false);
        assertEquals(List.of(ALL_TYPE), vm.getSelectedTypes());
        vm.setTypeSelected(TAMPERING_DETECTION, true);
        // After the fallback, a new pick replaces ALL_TYPE rather than joining it.
        assertEquals(Arrays.asList(TAMPERING_DETECTION, CAMERA_MOVED_OR_OBSCURED, SDCARD_EJECTED), vm.getSelectedTypes());
    }
}
