/*
 * Builds a bridge context around a Robolectric activity with a mocked catalyst and UI manager. It
 * creates the package's module and managers as React Native would, and collects each dispatched
 * event in a list instead of sending it to JS. startHost must run before mount or any module call.
 * stopHost closes the static Arguments mock, which Mockito requires before Arguments can be mocked
 * again on the same thread.
 */
package com.talvalia.tourist.passport;

import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;
import com.facebook.react.uimanager.events.*;
import com.talvalia.tourist.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;

import java.util.*;

/**
 * Plays the React Native host with a bridge stand-in. Run: mvn test -Dtest=ReactHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    /**
     * Two 44-character TD3 lines as bytes; the stub recognizer reads a frame's bytes as text, so
     * this frame yields a passport.
     */
    static final byte[] PASSPORT_FRAME = ("P<NZLHARROW<<MAREN<JOY<<<<<<<<<<<<<<<<<<<<<<\n"
            + "LA40817267NZL9105230F3101148<<<<<<<<<<<<<<00").getBytes();

    final List<Event> events = new ArrayList<>();
    MockedStatic<Arguments> arguments;
    Activity activity;
    BridgeReactContext context;
    PassportScanModule module;
    List<ViewManager> managers;
    RCTPassportScanManager passportManager;

    @Before
    public void startHost() {
        // Every static Arguments method answers with a new JavaOnlyMap, so map-building code runs
        // without native libraries.
        arguments = mockStatic(Arguments.class, invocation -> new JavaOnlyMap());
        // Deep stubs return the same dispatcher mock on every getEventDispatcher call, so the
        // capture set up on the next line applies to what the code under test gets.
        UIManagerModule uiManager = mock(UIManagerModule.class, RETURNS_DEEP_STUBS);
        EventDispatcher dispatcher = uiManager.getEventDispatcher();
        doAnswer(invocation -> events.add(invocation.getArgument(0))).when(dispatcher).dispatchEvent(any());
        CatalystInstance catalyst = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        doReturn(uiManager).when(catalyst).getNativeModule(UIManagerModule.class);

        activity = Robolectric.setupActivity(Activity.class);
        context = new BridgeReactContext(activity);
        context.initializeWithInstance(catalyst);
        PassportScanPackage passportScanPackage = new PassportScanPackage();
        module = (PassportScanModule) passportScanPackage.createNativeModules(context).get(0);
        managers = passportScanPackage.createViewManagers(context);
        passportManager = (RCTPassportScanManager) managers.get(0);
        context.onHostResume(activity);
    }

    @After
    public void stopHost() {
        arguments.close();
    }

    <T extends View> T mount(ViewManager manager, Object... props) {
        // The view is created with tag 1. The cast is unchecked, so a wrong T fails only at the
        // caller's assignment.
        T view = (T) manager.createView(1, new ThemedReactContext(context, activity), null, null, null);
        // props are alternating keys and values, for example "offsetY", 40, applied through the
        // manager's prop setters.
        ViewManagerPropertyUpdater.updateProps(manager, view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
        return view;
    }

    @Test
    public void run() {
        RCTPassport view = mount(passportManager, "offsetY", 40);
        module.startSession();
        module.toggleLight(true, args -> System.out.println("toggleLight callback: " + Arrays.asList(args)
                + ", flash mode: " + view.camera.getParameters().getFlashMode()
                + ", preview offset: " + view.getChildAt(0).getTranslationY()));
        shadowOf(view.camera).invokePreviewCallback(PASSPORT_FRAME);
        // Every call on this mock emitter prints its arguments instead of reaching JS.
        events.get(0).dispatch(mock(RCTEventEmitter.class, invocation -> {
            System.out.println("JS receives: " + Arrays.asList(invocation.getArguments()));
            return null;
        }));
    }
}
