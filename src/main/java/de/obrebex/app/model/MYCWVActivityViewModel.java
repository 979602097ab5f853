/*
 * ViewModel that exposes one MutableLiveData of MYCStateNeuerFBModel; observers read it through
 * getStateNeuerFB, and updateState pushes new models into it.
 */
package de.obrebex.app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/*
Holds the state that is shown in the UI.
 */
public class MYCWVActivityViewModel extends ViewModel {

    private MYCStateNeuerFBRepository mRepo;
    private MutableLiveData<MYCStateNeuerFBModel> stateNeuerFB = new MutableLiveData<MYCStateNeuerFBModel>();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void init() {
        if (this.stateNeuerFB != null) return;
        mRepo = MYCStateNeuerFBRepository.getInstance();
    }

    public MutableLiveData<MYCStateNeuerFBModel> getStateNeuerFB() {
    return stateNeuerFB;
    }

    /**
     * Observers attached to the replaced LiveData stop receiving later updateState posts.
     */
    public void setStateNeuerFB (MutableLiveData<MYCStateNeuerFBModel> stateNeuerFB) {
        this.stateNeuerFB = stateNeuerFB;
    }

    /**
     * postValue may be called off the main thread; when several posts come quickly, only the last
     * one reaches observers.
     */
    public void updateState(MYCStateNeuerFBModel stateModel) {
        this.stateNeuerFB.postValue(stateModel);
    }
}
