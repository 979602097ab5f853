/*
 * Reads a "UserTfa" map from an already decoded response map into an enum type and state, a
 * content string, a token and a message map.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.util.HashMap;

public class UserTfa {

    private TFAType type;
    private TFAState state;
    private String content;
    private String buzeToken;
    private HashMap<String, String> buzeMsg;

    /**
     * The response must be a HashMap, and when it has no "UserTfa" entry every field stays null.
     * "Type" and "State" must be present and match an enum name exactly, or valueOf throws.
     */
    public UserTfa(Object response) {
        HashMap<String, Object> resp = (HashMap<String, Object>) response;
        HashMap<String, Object> userTfa = (HashMap<String, Object>) resp.get("UserTfa");
        if (userTfa != null) {
            this.type = TFAType.valueOf((String) userTfa.get("Type"));
            this.state = TFAState.valueOf((String) userTfa.get("State"));
            this.content = (String) userTfa.get("Content");
            this.buzeToken = (String) userTfa.get("BuzeToken");
            this.buzeMsg = (HashMap<String, String>) userTfa.get("BuzeMsg");
        }
    }

    public TFAType getType() {
        return type;
    }

    public void setType(TFAType type) {
        this.type = type;
    }

    public TFAState getState() {
        return state;
    }

    public void setState(TFAState state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public String getBuzeToken() {
        return buzeToken;
    }

    public HashMap<String, String> getBuzeMsg() {
        return buzeMsg;
    }

    /**
     * Needs buzeMsg to be set, and it is null when the constructor found no "UserTfa" map.
     */
    public String getErrorMsgContent() {
        return buzeMsg.get("Content");
    }
}
