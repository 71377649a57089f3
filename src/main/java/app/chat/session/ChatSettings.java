/*
 * Builds chat settings from a JSON object by reading a few top-level values and handing each
 * nested object to its own parser: inquiryForm, leaveMessage, investigation, visitorTimeout,
 * clientTimeout and appSettings. A nested parser runs only when optJSONObject finds an object
 * under that key, so a missing or non-object entry leaves that setting untouched. Only
 * investigation and fileSize have getters.
 */
package app.chat.session;

import org.json.JSONObject;

public class ChatSettings {
    private Investigation investigation;
    /**
     * Stays null when appSettings is absent. When appSettings is present but has no fileSize,
     * optLong gives 0, so callers can tell those two cases apart.
     */
    private Long fileSize;

    public static ChatSettings fromJson(JSONObject j) {
        ChatSettings cs = new ChatSettings();
        cs.setCloseMessage(j.optString("closeMessage"));
        // A missing or non-numeric value gives 0.
        cs.setNoStatusTransfer(j.optInt("noStatusTransfer"));
        JSONObject inObj = j.optJSONObject("inquiryForm");
        if(inObj!=null) {
            cs.setInquiryForm(InquiryForm.fromJson(inObj));
        }
        JSONObject lmObj = j.optJSONObject("leaveMessage");
        if(lmObj!=null) {
            cs.setLeaveMessage(LeaveMessage.fromJson(lmObj));
        }

        JSONObject invObj = j.optJSONObject("investigation");
        if(invObj!=null) {
            cs.setInvestigation(Investigation.fromJson(invObj));
        }

        JSONObject vtObj = j.optJSONObject("visitorTimeout");
        if(vtObj!=null) {
            // visitorTimeout is parsed by VisitorTimeout.parse, not by a fromJson method of this
            // package.
            cs.setVisitorTimeout(VisitorTimeout.parse(vtObj));
        }

        JSONObject ctObj = j.optJSONObject("clientTimeout");
        if(ctObj!=null) {
            cs.setClientTimeout(ClientTimeout.fromJson(ctObj));
        }

        JSONObject fObj = j.optJSONObject("appSettings");
        if(fObj !=null){
            // The long is autoboxed into the Long field.
            cs.setFileSize(fObj.optLong("fileSize"));
        }


        return cs;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Investigation getInvestigation() {
        return investigation;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setInvestigation(Investigation investigation) {
        this.investigation = investigation;
    }

    public void setClientTimeout(ClientTimeout clientTimeout) {
    }

    public void setCloseMessage(String closeMessage) {
    }

    public void setInquiryForm(InquiryForm inquiryForm) {
    }

    public void setLeaveMessage(LeaveMessage leaveMessage) {
    }

    public void setNoStatusTransfer(int noStatusTransfer) {
    }

    public void setVisitorTimeout(VisitorTimeout visitorTimeout) {
    }
}
