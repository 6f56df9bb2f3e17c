/*
 * Robolectric tests that drive the package through ReactHostExample's host. Each test starts with
 * a scanner mounted with offsetY 40 and checks how module calls and host lifecycle events reach
 * RCTPassport's camera, its torch and the events it emits. ShadowCamera reports the previewing and
 * released states, and invokePreviewCallback feeds frames straight to the view.
 */
package com.talvalia.tourist.passport;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.talvalia.tourist.RCTSurfacePlaceholder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PassportScanTest {
    private final ReactHostExample host = new ReactHostExample();
    private final Callback callback = mock(Callback.class);
    private RCTPassport view;

    @Before
    public void mountScanner() {
        host.startHost();
        view = host.mount(host.passportManager, "offsetY", 40);
    }

    @After
    public void stopHost() {
        host.stopHost();
    }

    @Test
    public void packageGivesTheModuleAndManagersAndTheScanFollowsSessionsAndTheHost() {
        assertEquals("PassportScan", host.module.getName());
        assertTrue(host.mount(host.managers.get(1)) instanceof RCTSurfacePlaceholder);
        host.module.startSession();
        // Read only after startSession, because the camera is opened lazily.
        ShadowCamera camera = shadowOf(view.camera);
        assertTrue(camera.isPreviewing());
        host.module.stopSession();
        // stopSession pauses the preview but keeps the camera, so the camera is neither previewing
        // nor released.
        assertFalse(camera.isPreviewing() || camera.isReleased());
        // With the preview callback cleared, even a passport frame produces no event.
        camera.invokePreviewCallback(ReactHostExample.PASSPORT_FRAME);
        assertTrue(host.events.isEmpty());

        // Resume restarts the preview, pause stops it, and destroy releases the camera and clears
        // the field.
        host.context.onHostResume(host.activity);
        assertTrue(camera.isPreviewing());
        host.context.onHostPause();
        assertFalse(camera.isPreviewing());
        host.context.onHostDestroy();
        assertTrue(camera.isReleased());
        assertNull(view.camera);
    }

    @Test
    public void offsetYMovesThePreviewDown() {
        assertEquals(40f, view.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void toggleLightSetsTheTorchOnceTheCameraOpensAndCallsBack() {
        // Toggling before any camera exists still calls back with (null, true), and the torch is
        // applied at startSession.
        host.module.toggleLight(true, callback);
        verify(callback).invoke(null, true);
        host.module.startSession();
        // These are the values of Camera.Parameters FLASH_MODE_TORCH and FLASH_MODE_OFF.
        assertEquals("torch", view.camera.getParameters().getFlashMode());
        host.module.toggleLight(false, callback);
        verify(callback).invoke(null, false);
        assertEquals("off", view.camera.getParameters().getFlashMode());
    }

    @Test
    public void onlyAFrameWithAPassportReachesJsAsPassportResult() {
        host.module.startSession();
        // A blank frame holds no machine-readable zone text, so no event is recorded.
        shadowOf(view.camera).invokePreviewCallback(new byte[640 * 480]);
        assertTrue(host.events.isEmpty());
        shadowOf(view.camera).invokePreviewCallback(ReactHostExample.PASSPORT_FRAME);
        RCTEventEmitter js = mock(RCTEventEmitter.class);
        host.events.get(0).dispatch(js);
        // The keys are the JS names, not ResultData's field names, and fields that the recognizer
        // leaves unset arrive as null.
        verify(js).receiveEvent(view.getId(), "PassportResult", JavaOnlyMap.of("data", JavaOnlyMap.of(
                "surName", "HARROW", "givenName", "MAREN JOY", "chineseName", null,
                "englishName", "HARROW MAREN JOY", "number", "LA4081726", "sex", "F", "type", "P",
                "nation", "NZL", "birthday", "910523", "birthPlace", null, "issueDate", null,
                "issuePlace", null, "expiryDate", "310114", "issueAuthor", null)));
    }

    @Test
    public void moduleDoesNothingOnceTheViewIsDropped() {
        // Once the manager drops the view, module calls and a host resume neither call back nor
        // open a camera.
        host.passportManager.onDropViewInstance(view);
        host.module.toggleLight(true, callback);
        host.module.startSession();
        host.context.onHostResume(host.activity);
        verifyNoInteractions(callback);
        assertNull(view.camera);
    }
}
