/*
 * Holds one locally stored profile as a serializable bundle of a relation, a user profile, login
 * information, a login response and login relations. Fields are set through the five-argument
 * constructor or the setters, and none of them are required. toString picks a display name from
 * whichever part is present. hasToken reports whether the login response carries a usable refresh
 * token.
 */
package de.obrebex.app.profile.newpersonalisation;

import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginInformation;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginRelations;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.Relation;

import java.io.Serializable;

/**
 * LocalProfile model class.
 */
public class LocalProfile implements Serializable {

    private Relation relation;
    private UserProfile userProfile;
    private LoginInformation loginInformation;
    private LoginResponse loginResponse;
    private LoginRelations loginRelations;

    /**
     * An empty profile; every part stays null until its setter is called.
     */
    public LocalProfile(){

    }

    public LocalProfile(UserProfile userProfile, Relation relation, LoginInformation loginInformation,
                        LoginResponse loginResponse, LoginRelations loginRelations){
        this.loginInformation = loginInformation;
        this.relation = relation;
        this.userProfile = userProfile;
        this.loginResponse = loginResponse;
        this.loginRelations = loginRelations;
    }

    public Relation getRelation() {
        return relation;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public LoginInformation getLoginInformation() {
        return loginInformation;
    }

    public LoginResponse getLoginResponse(){
        return loginResponse;
    }

    public void setLoginInformation(LoginInformation loginInformation) {
        this.loginInformation = loginInformation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public LoginRelations getLoginRelations() {
        return loginRelations;
    }

    public void setLoginRelations(LoginRelations loginRelations) {
        this.loginRelations = loginRelations;
    }

    /**
     * The display name follows a fixed order of precedence. If both loginInformation and relation
     * are set, the login name wins. The relation's parent name is used only without login
     * information, and the user profile's fb name is used only when both are null.
     */
    @Override
    public String toString(){

        if(loginInformation != null){
            return loginInformation.getLoginName();
        }else if(relation != null){
            return relation.getParentName();
        }else{
            return userProfile.getFb().getFbName();
        }

    }

    /**
     * True only for a present login response with a non-null, non-empty refresh token. For
     * example, a response whose refresh token is "" counts as having no token.
     */
    public boolean hasToken(){
        return loginResponse != null && loginResponse.getRefreshToken() != null && !"".equals(loginResponse.getRefreshToken());
    }
}
