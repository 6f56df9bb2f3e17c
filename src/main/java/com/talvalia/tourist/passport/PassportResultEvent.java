/*
 * Carries one scan ResultData to JavaScript as a direct event named "PassportResult", aimed at a
 * single view tag. On dispatch, the result is turned into a map of strings nested under a "data"
 * key. A JavaScript handler therefore reads values such as event.data.number or
 * event.data.expiryDate.
 */
package com.talvalia.tourist.passport;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.intsig.ppcardscansdk.ResultData;

public class PassportResultEvent extends Event<PassportResultEvent> {

    ResultData result;

    public PassportResultEvent(int viewTag, long timeStampMs, ResultData result) {
        super(viewTag);

        this.result = result;
    }

    @Override
    public String getEventName() {
        return "PassportResult";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(),
                getEventName(),
                serializeEventData());
    }

    /**
     * The map is built only when the event is dispatched, so it reflects the ResultData at that
     * moment rather than at construction.
     */
    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        WritableMap data =  Arguments.createMap();

        data.putString("surName", this.result.getSurname());
        data.putString("givenName", this.result.getGivename());
        data.putString("chineseName", this.result.getChsName());
        data.putString("englishName", this.result.getEnName());
        data.putString("number", this.result.getPassPortNumber());
        data.putString("sex", this.result.getSex());
        data.putString("type", this.result.getPassportType());
        data.putString("nation", this.result.getNational());
        data.putString("birthday", this.result.getBirthday());
        data.putString("birthPlace", this.result.getBirthPlace());
        data.putString("issueDate", this.result.getIssuedate());
        data.putString("issuePlace", this.result.getIssuePlace());
        data.putString("expiryDate", this.result.getExpireDate());
        // The key "issueAuthor" holds the issuing authority value.
        data.putString("issueAuthor", this.result.getIssueAuthority());

        // Nesting the fields under "data" keeps them apart from any fields React adds at the top
        // level of the event.
        eventData.putMap("data", data);

        return eventData;
    }
}
