/*
 * Wraps the views of the R.layout.toolbar_profile layout in one immutable object, so callers reach
 * each view through a typed field instead of looking it up by id. The two inflate overloads build
 * the view tree, and both hand its root to bind. bind looks up every required id in a fixed order,
 * stops at the first id it cannot find, and then throws a NullPointerException that names that id.
 * Three included sub-layouts are wrapped in their own binding classes rather than kept as plain
 * views. Three views that share an id with other views are found by searching only inside
 * station2Layout.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioTextView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a
 * binding is either fully wired or never built. Because bind rejects a null from any lookup, each
 * public field refers to a real view for as long as the binding exists.
 */
public final class ToolbarProfileBinding implements ViewBinding {
  /**
   * This holds the same object that bind received, cast to RelativeLayout. It is private and is
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its type is AppCompatCheckBox, so callers can use the checked-state API directly. The same
   * holds for cbNewbookingtypepref, cbPreviewTypePref and preisinfoButton.
   */
  @NonNull
  public final AppCompatCheckBox advSettingsCB;

  @NonNull
  public final CambioTextView ausst1;

  @NonNull
  public final ImageView ausst1Disclosure;

  @NonNull
  public final LinearLayout ausst1Layout;

  @NonNull
  public final CambioTextView ausst2;

  @NonNull
  public final ImageView ausst2Disclosure;

  @NonNull
  public final LinearLayout ausst2Layout;

  @NonNull
  public final CambioTextView ausst3;

  @NonNull
  public final ImageView ausst3Disclosure;

  @NonNull
  public final LinearLayout ausst3Layout;

  @NonNull
  public final LinearLayout ausstHeadGroup;

  @NonNull
  public final CambioTextView ausstHeader;

  @NonNull
  public final LinearLayout autopricecell;

  @NonNull
  public final CambioTextView benutzerdef;

  @NonNull
  public final LinearLayout benutzerdefLayout;

  @NonNull
  public final CambioTextView bevWagenklasseHeader;

  @NonNull
  public final ImageView cancelSbDisclosure;

  @NonNull
  public final AppCompatCheckBox cbNewbookingtypepref;

  @NonNull
  public final AppCompatCheckBox cbPreviewTypePref;

  @NonNull
  public final LinearLayout cellCancelSubscription;

  @NonNull
  public final LinearLayout cellNewFb;

  @NonNull
  public final ImageView devDisclosure;

  @NonNull
  public final CambioTextView devHeader;

  @NonNull
  public final LinearLayout devLayout;

  @NonNull
  public final CambioTextView devTxt;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final AppCompatImageView disclosureLogout;

  @NonNull
  public final CambioTextView erweitertHeader;

  @NonNull
  public final LinearLayout feedbackEmail;

  @NonNull
  public final ImageView feedbackEmailDisclosure;

  @NonNull
  public final LinearLayout feedbackStore;

  @NonNull
  public final ImageView feedbackStoreDisclosure;

  @NonNull
  public final LinearLayout imprint;

  @NonNull
  public final ImageView imprintDisclosure;

  @NonNull
  public final CambioTextView kundenNr;

  @NonNull
  public final ImageView kundenNrDisclosure;

  @NonNull
  public final LinearLayout kundenNrLayout;

  /**
   * Its type is AutoFitTextView, not CambioTextView. The same is true of nachnameLabel,
   * spracheLabel, tarifLabel and vornameLabel, so code that treats the label fields as one type
   * must take this into account.
   */
  @NonNull
  public final AutoFitTextView kundennrLabel;

  @NonNull
  public final CambioTextView lblAppVersion;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llNewbookingtypepref;

  @NonNull
  public final LinearLayout llPreviewTypePref;

  /**
   * This field holds a nested binding, not a view. Its root is the view that bind found under
   * R.id.mapselector, and that view's children are reached through the nested binding's own
   * fields.
   */
  @NonNull
  public final ListDropDownBinding mapselector;

  @NonNull
  public final CambioTextView nachname;

  @NonNull
  public final AutoFitTextView nachnameLabel;

  /**
   * Like mapselector, this is a nested binding built from the view with id R.id.navbar. The view
   * itself is reached through the nested binding, not through a field of this class.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * This nested binding comes from the view with id R.id.navbar_Shadow. The id and the field name
   * differ in case and punctuation, so a search for one will not find the other.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ImageView newFbDisclosure;

  @NonNull
  public final CambioTextView preisInfoLabel;

  @NonNull
  public final AppCompatCheckBox preisinfoButton;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final ImageView privacyDisclosure;

  /**
   * This is the first view with id R.id.regioDisclosure in the search order that bind uses under
   * the root. Its partner regioDisclosure1 carries the same id but comes from inside
   * station2Layout.
   */
  @NonNull
  public final ImageView regioDisclosure;

  /**
   * bind finds this view by searching for R.id.regioDisclosure inside station2Layout only. Two
   * fields can therefore hold two different views that share one id.
   */
  @NonNull
  public final ImageView regioDisclosure1;

  @NonNull
  public final CambioTextView regioKz;

  /**
   * This view shares the id R.id.regioKz with regioKz and is taken from inside station2Layout.
   */
  @NonNull
  public final CambioTextView regioKz1;

  @NonNull
  public final CambioTextView regioName;

  /**
   * This view shares the id R.id.regioName with regioName and is taken from inside station2Layout.
   */
  @NonNull
  public final CambioTextView regioName1;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This field and separatorNewbookingtypepref are typed as plain View. Only View members, such as
   * visibility, are available on them without a cast.
   */
  @NonNull
  public final View separatorCancelsbsc;

  @NonNull
  public final View separatorNewbookingtypepref;

  @NonNull
  public final LinearLayout setBookchangeHeader;

  @NonNull
  public final CambioTextView setBookchangeLabel;

  @NonNull
  public final LinearLayout sprachLayout;

  @NonNull
  public final CambioTextView sprache;

  @NonNull
  public final AutoFitTextView spracheLabel;

  @NonNull
  public final LinearLayout station1Layout;

  @NonNull
  public final LinearLayout station2Layout;

  @NonNull
  public final LinearLayout stationHeadGroup;

  @NonNull
  public final CambioTextView stationHeader;

  @NonNull
  public final CambioTextView stdBuch;

  @NonNull
  public final ImageView stdBuchDisclosure;

  @NonNull
  public final LinearLayout stdBuchLayout;

  @NonNull
  public final CambioTextView tarif;

  @NonNull
  public final AutoFitTextView tarifLabel;

  @NonNull
  public final CambioTextView tvNewbookingtypepref;

  @NonNull
  public final CambioTextView tvPreviewTypePref;

  @NonNull
  public final CambioTextView txtCancelSb;

  @NonNull
  public final CambioTextView txtFeedbackEmail;

  @NonNull
  public final CambioTextView txtFeedbackStore;

  @NonNull
  public final CambioTextView txtLogoutAPP;

  @NonNull
  public final CambioTextView txtNewFb;

  @NonNull
  public final CambioTextView txtPrivacy;

  @NonNull
  public final CambioTextView txtimprint;

  @NonNull
  public final LinearLayout vorgSchnellLayout;

  @NonNull
  public final CambioTextView vorgVerl;

  @NonNull
  public final ImageView vorgVerlDisclosure;

  @NonNull
  public final CambioTextView vorname;

  @NonNull
  public final AutoFitTextView vornameLabel;

  @NonNull
  public final ImageView wkDisclosure;

  @NonNull
  public final LinearLayout wkHeadGroup;

  @NonNull
  public final ImageView wkIcon;

  @NonNull
  public final LinearLayout wkLayout;

  @NonNull
  public final CambioTextView wkName;

  /**
   * The constructor is private, so bind is the only way to make an instance. Many parameters share
   * a type, so if two arguments of the same type are swapped at the call in bind, the code still
   * compiles but wires the wrong view to a field. The order of the arguments must match the order
   * of the parameters exactly.
   */
  private ToolbarProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox advSettingsCB, @NonNull CambioTextView ausst1,
      @NonNull ImageView ausst1Disclosure, @NonNull LinearLayout ausst1Layout,
      @NonNull CambioTextView ausst2, @NonNull ImageView ausst2Disclosure,
      @NonNull LinearLayout ausst2Layout, @NonNull CambioTextView ausst3,
      @NonNull ImageView ausst3Disclosure, @NonNull LinearLayout ausst3Layout,
      @NonNull LinearLayout ausstHeadGroup, @NonNull CambioTextView ausstHeader,
      @NonNull LinearLayout autopricecell, @NonNull CambioTextView benutzerdef,
      @NonNull LinearLayout benutzerdefLayout, @NonNull CambioTextView bevWagenklasseHeader,
      @NonNull ImageView cancelSbDisclosure, @NonNull AppCompatCheckBox cbNewbookingtypepref,
      @NonNull AppCompatCheckBox cbPreviewTypePref, @NonNull LinearLayout cellCancelSubscription,
      @NonNull LinearLayout cellNewFb, @NonNull ImageView devDisclosure,
      @NonNull CambioTextView devHeader, @NonNull LinearLayout devLayout,
      @NonNull CambioTextView devTxt, @NonNull ImageView disclosure,
      @NonNull AppCompatImageView disclosureLogout, @NonNull CambioTextView erweitertHeader,
      @NonNull LinearLayout feedbackEmail, @NonNull ImageView feedbackEmailDisclosure,
      @NonNull LinearLayout feedbackStore, @NonNull ImageView feedbackStoreDisclosure,
      @NonNull LinearLayout imprint, @NonNull ImageView imprintDisclosure,
      @NonNull CambioTextView kundenNr, @NonNull ImageView kundenNrDisclosure,
      @NonNull LinearLayout kundenNrLayout, @NonNull AutoFitTextView kundennrLabel,
      @NonNull CambioTextView lblAppVersion, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llNewbookingtypepref, @NonNull LinearLayout llPreviewTypePref,
      @NonNull ListDropDownBinding mapselector, @NonNull CambioTextView nachname,
      @NonNull AutoFitTextView nachnameLabel, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull ImageView newFbDisclosure,
      @NonNull CambioTextView preisInfoLabel, @NonNull AppCompatCheckBox preisinfoButton,
      @NonNull LinearLayout privacy, @NonNull ImageView privacyDisclosure,
      @NonNull ImageView regioDisclosure, @NonNull ImageView regioDisclosure1,
      @NonNull CambioTextView regioKz, @NonNull CambioTextView regioKz1,
      @NonNull CambioTextView regioName, @NonNull CambioTextView regioName1,
      @NonNull ScrollView scrollView, @NonNull View separatorCancelsbsc,
      @NonNull View separatorNewbookingtypepref, @NonNull LinearLayout setBookchangeHeader,
      @NonNull CambioTextView setBookchangeLabel, @NonNull LinearLayout sprachLayout,
      @NonNull CambioTextView sprache, @NonNull AutoFitTextView spracheLabel,
      @NonNull LinearLayout station1Layout, @NonNull LinearLayout station2Layout,
      @NonNull LinearLayout stationHeadGroup, @NonNull CambioTextView stationHeader,
      @NonNull CambioTextView stdBuch, @NonNull ImageView stdBuchDisclosure,
      @NonNull LinearLayout stdBuchLayout, @NonNull CambioTextView tarif,
      @NonNull AutoFitTextView tarifLabel, @NonNull CambioTextView tvNewbookingtypepref,
      @NonNull CambioTextView tvPreviewTypePref, @NonNull CambioTextView txtCancelSb,
      @NonNull CambioTextView txtFeedbackEmail, @NonNull CambioTextView txtFeedbackStore,
      @NonNull CambioTextView txtLogoutAPP, @NonNull CambioTextView txtNewFb,
      @NonNull CambioTextView txtPrivacy, @NonNull CambioTextView txtimprint,
      @NonNull LinearLayout vorgSchnellLayout, @NonNull CambioTextView vorgVerl,
      @NonNull ImageView vorgVerlDisclosure, @NonNull CambioTextView vorname,
      @NonNull AutoFitTextView vornameLabel, @NonNull ImageView wkDisclosure,
      @NonNull LinearLayout wkHeadGroup, @NonNull ImageView wkIcon, @NonNull LinearLayout wkLayout,
      @NonNull CambioTextView wkName) {
    // Each argument is stored as given. Nothing here checks for null, because bind has already
    // rejected every null before it calls the constructor.
    this.rootView = rootView;
    this.advSettingsCB = advSettingsCB;
    this.ausst1 = ausst1;
    this.ausst1Disclosure = ausst1Disclosure;
    this.ausst1Layout = ausst1Layout;
    this.ausst2 = ausst2;
    this.ausst2Disclosure = ausst2Disclosure;
    this.ausst2Layout = ausst2Layout;
    this.ausst3 = ausst3;
    this.ausst3Disclosure = ausst3Disclosure;
    this.ausst3Layout = ausst3Layout;
    this.ausstHeadGroup = ausstHeadGroup;
    this.ausstHeader = ausstHeader;
    this.autopricecell = autopricecell;
    this.benutzerdef = benutzerdef;
    this.benutzerdefLayout = benutzerdefLayout;
    this.bevWagenklasseHeader = bevWagenklasseHeader;
    this.cancelSbDisclosure = cancelSbDisclosure;
    this.cbNewbookingtypepref = cbNewbookingtypepref;
    this.cbPreviewTypePref = cbPreviewTypePref;
    this.cellCancelSubscription = cellCancelSubscription;
    this.cellNewFb = cellNewFb;
    this.devDisclosure = devDisclosure;
    this.devHeader = devHeader;
    this.devLayout = devLayout;
    this.devTxt = devTxt;
    this.disclosure = disclosure;
    this.disclosureLogout = disclosureLogout;
    this.erweitertHeader = erweitertHeader;
    this.feedbackEmail = feedbackEmail;
    this.feedbackEmailDisclosure = feedbackEmailDisclosure;
    this.feedbackStore = feedbackStore;
    this.feedbackStoreDisclosure = feedbackStoreDisclosure;
    this.imprint = imprint;
    this.imprintDisclosure = imprintDisclosure;
    this.kundenNr = kundenNr;
    this.kundenNrDisclosure = kundenNrDisclosure;
    this.kundenNrLayout = kundenNrLayout;
    this.kundennrLabel = kundennrLabel;
    this.lblAppVersion = lblAppVersion;
    this.llLogout = llLogout;
    this.llNewbookingtypepref = llNewbookingtypepref;
    this.llPreviewTypePref = llPreviewTypePref;
    // The three nested bindings are stored here in place of their raw root views, which bind does
    // not keep.
    this.mapselector = mapselector;
    this.nachname = nachname;
    this.nachnameLabel = nachnameLabel;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newFbDisclosure = newFbDisclosure;
    this.preisInfoLabel = preisInfoLabel;
    this.preisinfoButton = preisinfoButton;
    this.privacy = privacy;
    this.privacyDisclosure = privacyDisclosure;
    this.regioDisclosure = regioDisclosure;
    this.regioDisclosure1 = regioDisclosure1;
    this.regioKz = regioKz;
    this.regioKz1 = regioKz1;
    this.regioName = regioName;
    this.regioName1 = regioName1;
    this.scrollView = scrollView;
    this.separatorCancelsbsc = separatorCancelsbsc;
    this.separatorNewbookingtypepref = separatorNewbookingtypepref;
    this.setBookchangeHeader = setBookchangeHeader;
    this.setBookchangeLabel = setBookchangeLabel;
    this.sprachLayout = sprachLayout;
    this.sprache = sprache;
    this.spracheLabel = spracheLabel;
    this.station1Layout = station1Layout;
    this.station2Layout = station2Layout;
    this.stationHeadGroup = stationHeadGroup;
    this.stationHeader = stationHeader;
    this.stdBuch = stdBuch;
    this.stdBuchDisclosure = stdBuchDisclosure;
    this.stdBuchLayout = stdBuchLayout;
    this.tarif = tarif;
    this.tarifLabel = tarifLabel;
    this.tvNewbookingtypepref = tvNewbookingtypepref;
    this.tvPreviewTypePref = tvPreviewTypePref;
    this.txtCancelSb = txtCancelSb;
    this.txtFeedbackEmail = txtFeedbackEmail;
    this.txtFeedbackStore = txtFeedbackStore;
    this.txtLogoutAPP = txtLogoutAPP;
    this.txtNewFb = txtNewFb;
    this.txtPrivacy = txtPrivacy;
    this.txtimprint = txtimprint;
    this.vorgSchnellLayout = vorgSchnellLayout;
    this.vorgVerl = vorgVerl;
    this.vorgVerlDisclosure = vorgVerlDisclosure;
    this.vorname = vorname;
    this.vornameLabel = vornameLabel;
    this.wkDisclosure = wkDisclosure;
    this.wkHeadGroup = wkHeadGroup;
    this.wkIcon = wkIcon;
    this.wkLayout = wkLayout;
    this.wkName = wkName;
  }

  /**
   * getRoot returns the RelativeLayout that bind received. It is the view a host places on screen,
   * for example through setContentView, and every public field is a view inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false, so the layout is built without being attached to
   * anything. Because no parent is given, LayoutInflater does not build layout params from the
   * layout root's XML attributes.
   */
  @NonNull
  public static ToolbarProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, LayoutInflater uses it to build layout params for the new root. The
   * root is still never attached during inflation.
   */
  @NonNull
  public static ToolbarProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. With true, LayoutInflater would return the parent
    // instead of the new layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.toolbar_profile, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly. The root is added only after inflation, so the layout params built from parent
    // stay in effect.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. A missing view therefore throws while the new root may
    // already be a child of parent.
    return bind(root);
  }

  /**
   * bind checks each required id in the order written. It returns a binding only when every lookup
   * succeeds. rootView must be a RelativeLayout, or the cast in the return statement fails with a
   * ClassCastException.
   */
  @NonNull
  public static ToolbarProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A break out of this labeled block skips the return statement and falls through to the throw
    // that follows the block. The block has no path that leaves it normally.
    missingId: {
      // Each step stores the id before its lookup. On a break, id then holds the id that failed.
      // For example, if ausst1 is missing, id equals R.id.ausst1 when control reaches the throw,
      // and the message ends with the resource name of ausst1.
      id = R.id.advSettingsCB;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees. The
      // generic return type is inferred from the variable, so a view whose actual class differs
      // from the declared type fails with a ClassCastException rather than a null.
      AppCompatCheckBox advSettingsCB = ViewBindings.findChildViewById(rootView, id);
      if (advSettingsCB == null) {
        break missingId;
      }

      id = R.id.ausst1;
      CambioTextView ausst1 = ViewBindings.findChildViewById(rootView, id);
      if (ausst1 == null) {
        break missingId;
      }

      id = R.id.ausst1Disclosure;
      ImageView ausst1Disclosure = ViewBindings.findChildViewById(rootView, id);
      if (ausst1Disclosure == null) {
        break missingId;
      }

      id = R.id.ausst1Layout;
      LinearLayout ausst1Layout = ViewBindings.findChildViewById(rootView, id);
      if (ausst1Layout == null) {
        break missingId;
      }

      id = R.id.ausst2;
      CambioTextView ausst2 = ViewBindings.findChildViewById(rootView, id);
      if (ausst2 == null) {
        break missingId;
      }

      id = R.id.ausst2Disclosure;
      ImageView ausst2Disclosure = ViewBindings.findChildViewById(rootView, id);
      if (ausst2Disclosure == null) {
        break missingId;
      }

      id = R.id.ausst2Layout;
      LinearLayout ausst2Layout = ViewBindings.findChildViewById(rootView, id);
      if (ausst2Layout == null) {
        break missingId;
      }

      id = R.id.ausst3;
      CambioTextView ausst3 = ViewBindings.findChildViewById(rootView, id);
      if (ausst3 == null) {
        break missingId;
      }

      id = R.id.ausst3Disclosure;
      ImageView ausst3Disclosure = ViewBindings.findChildViewById(rootView, id);
      if (ausst3Disclosure == null) {
        break missingId;
      }

      id = R.id.ausst3Layout;
      LinearLayout ausst3Layout = ViewBindings.findChildViewById(rootView, id);
      if (ausst3Layout == null) {
        break missingId;
      }

      // The resource id uses underscores (ausst_head_group), while the field uses camel case
      // (ausstHeadGroup). When you rename one, also rename the other, in the id, this lookup, the
      // field and the constructor.
      id = R.id.ausst_head_group;
      LinearLayout ausstHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (ausstHeadGroup == null) {
        break missingId;
      }

      id = R.id.ausstHeader;
      CambioTextView ausstHeader = ViewBindings.findChildViewById(rootView, id);
      if (ausstHeader == null) {
        break missingId;
      }

      id = R.id.autopricecell;
      LinearLayout autopricecell = ViewBindings.findChildViewById(rootView, id);
      if (autopricecell == null) {
        break missingId;
      }

      id = R.id.benutzerdef;
      CambioTextView benutzerdef = ViewBindings.findChildViewById(rootView, id);
      if (benutzerdef == null) {
        break missingId;
      }

      id = R.id.benutzerdefLayout;
      LinearLayout benutzerdefLayout = ViewBindings.findChildViewById(rootView, id);
      if (benutzerdefLayout == null) {
        break missingId;
      }

      id = R.id.bevWagenklasseHeader;
      CambioTextView bevWagenklasseHeader = ViewBindings.findChildViewById(rootView, id);
      if (bevWagenklasseHeader == null) {
        break missingId;
      }

      id = R.id.cancelSbDisclosure;
      ImageView cancelSbDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (cancelSbDisclosure == null) {
        break missingId;
      }

      // This is another pair of names that do not match: the id is cb_newbookingtypepref and the
      // field is cbNewbookingtypepref. A search for one spelling will not find the other.
      id = R.id.cb_newbookingtypepref;
      AppCompatCheckBox cbNewbookingtypepref = ViewBindings.findChildViewById(rootView, id);
      if (cbNewbookingtypepref == null) {
        break missingId;
      }

      id = R.id.cb_preview_type_pref;
      AppCompatCheckBox cbPreviewTypePref = ViewBindings.findChildViewById(rootView, id);
      if (cbPreviewTypePref == null) {
        break missingId;
      }

      id = R.id.cellCancelSubscription;
      LinearLayout cellCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cellCancelSubscription == null) {
        break missingId;
      }

      id = R.id.cellNewFb;
      LinearLayout cellNewFb = ViewBindings.findChildViewById(rootView, id);
      if (cellNewFb == null) {
        break missingId;
      }

      id = R.id.devDisclosure;
      ImageView devDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (devDisclosure == null) {
        break missingId;
      }

      id = R.id.devHeader;
      CambioTextView devHeader = ViewBindings.findChildViewById(rootView, id);
      if (devHeader == null) {
        break missingId;
      }

      id = R.id.devLayout;
      LinearLayout devLayout = ViewBindings.findChildViewById(rootView, id);
      if (devLayout == null) {
        break missingId;
      }

      id = R.id.devTxt;
      CambioTextView devTxt = ViewBindings.findChildViewById(rootView, id);
      if (devTxt == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      // The id is disclosure_logout, and its view is declared as AppCompatImageView. This is the
      // only image view in the layout that uses that type rather than ImageView.
      id = R.id.disclosure_logout;
      AppCompatImageView disclosureLogout = ViewBindings.findChildViewById(rootView, id);
      if (disclosureLogout == null) {
        break missingId;
      }

      id = R.id.erweitertHeader;
      CambioTextView erweitertHeader = ViewBindings.findChildViewById(rootView, id);
      if (erweitertHeader == null) {
        break missingId;
      }

      id = R.id.feedbackEmail;
      LinearLayout feedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmail == null) {
        break missingId;
      }

      id = R.id.feedbackEmailDisclosure;
      ImageView feedbackEmailDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmailDisclosure == null) {
        break missingId;
      }

      id = R.id.feedbackStore;
      LinearLayout feedbackStore = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStore == null) {
        break missingId;
      }

      id = R.id.feedbackStoreDisclosure;
      ImageView feedbackStoreDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStoreDisclosure == null) {
        break missingId;
      }

      id = R.id.imprint;
      LinearLayout imprint = ViewBindings.findChildViewById(rootView, id);
      if (imprint == null) {
        break missingId;
      }

      id = R.id.imprintDisclosure;
      ImageView imprintDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imprintDisclosure == null) {
        break missingId;
      }

      id = R.id.kundenNr;
      CambioTextView kundenNr = ViewBindings.findChildViewById(rootView, id);
      if (kundenNr == null) {
        break missingId;
      }

      id = R.id.kundenNrDisclosure;
      ImageView kundenNrDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (kundenNrDisclosure == null) {
        break missingId;
      }

      id = R.id.kundenNrLayout;
      LinearLayout kundenNrLayout = ViewBindings.findChildViewById(rootView, id);
      if (kundenNrLayout == null) {
        break missingId;
      }

      id = R.id.kundennrLabel;
      AutoFitTextView kundennrLabel = ViewBindings.findChildViewById(rootView, id);
      if (kundennrLabel == null) {
        break missingId;
      }

      id = R.id.lblAppVersion;
      CambioTextView lblAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblAppVersion == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_newbookingtypepref;
      LinearLayout llNewbookingtypepref = ViewBindings.findChildViewById(rootView, id);
      if (llNewbookingtypepref == null) {
        break missingId;
      }

      id = R.id.ll_preview_type_pref;
      LinearLayout llPreviewTypePref = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewTypePref == null) {
        break missingId;
      }

      // This view is looked up as a plain View because only the nested binding built from it is
      // kept, not the view itself.
      id = R.id.mapselector;
      View mapselector = ViewBindings.findChildViewById(rootView, id);
      if (mapselector == null) {
        break missingId;
      }
      // The found view becomes the root of the nested ListDropDownBinding. That binding, not this
      // view, is what gets passed to the constructor.
      ListDropDownBinding binding_mapselector = ListDropDownBinding.bind(mapselector);

      id = R.id.nachname;
      CambioTextView nachname = ViewBindings.findChildViewById(rootView, id);
      if (nachname == null) {
        break missingId;
      }

      id = R.id.nachnameLabel;
      AutoFitTextView nachnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nachnameLabel == null) {
        break missingId;
      }

      // Like mapselector, this view is fetched as a plain View and wrapped at once in its own
      // binding class.
      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // Note the mixed-case id navbar_Shadow. The result is wrapped in NavbarShadowBinding before
      // it is stored.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.newFbDisclosure;
      ImageView newFbDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (newFbDisclosure == null) {
        break missingId;
      }

      id = R.id.preisInfoLabel;
      CambioTextView preisInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (preisInfoLabel == null) {
        break missingId;
      }

      id = R.id.preisinfoButton;
      AppCompatCheckBox preisinfoButton = ViewBindings.findChildViewById(rootView, id);
      if (preisinfoButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacyDisclosure;
      ImageView privacyDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (privacyDisclosure == null) {
        break missingId;
      }

      // This unscoped search takes the first match in the order the root's children are visited.
      // The next step searches again for the same id, but inside station2Layout only.
      id = R.id.regioDisclosure;
      ImageView regioDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (regioDisclosure == null) {
        break missingId;
      }

      // id is not reassigned here, so it still equals R.id.regioDisclosure. The search runs inside
      // the view that rootView.findViewById returns for R.id.station2Layout. If this lookup fails,
      // the error message names regioDisclosure, not a separate id.
      ImageView regioDisclosure1 = ViewBindings.findChildViewById(rootView.findViewById(R.id.station2Layout), id);
      if (regioDisclosure1 == null) {
        break missingId;
      }

      id = R.id.regioKz;
      CambioTextView regioKz = ViewBindings.findChildViewById(rootView, id);
      if (regioKz == null) {
        break missingId;
      }

      // As with regioDisclosure1, id still holds R.id.regioKz, and the search is limited to the
      // station2Layout subtree. A failure here is reported under the regioKz name.
      CambioTextView regioKz1 = ViewBindings.findChildViewById(rootView.findViewById(R.id.station2Layout), id);
      if (regioKz1 == null) {
        break missingId;
      }

      id = R.id.regioName;
      CambioTextView regioName = ViewBindings.findChildViewById(rootView, id);
      if (regioName == null) {
        break missingId;
      }

      // id still holds R.id.regioName here. A failure is reported as regioName, even though the
      // scoped copy is the one that was missing.
      CambioTextView regioName1 = ViewBindings.findChildViewById(rootView.findViewById(R.id.station2Layout), id);
      if (regioName1 == null) {
        break missingId;
      }

      // From here on, each lookup sets id first again, so any failure names its own view.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator_cancelsbsc;
      View separatorCancelsbsc = ViewBindings.findChildViewById(rootView, id);
      if (separatorCancelsbsc == null) {
        break missingId;
      }

      id = R.id.separator_newbookingtypepref;
      View separatorNewbookingtypepref = ViewBindings.findChildViewById(rootView, id);
      if (separatorNewbookingtypepref == null) {
        break missingId;
      }

      id = R.id.set_bookchange_header;
      LinearLayout setBookchangeHeader = ViewBindings.findChildViewById(rootView, id);
      if (setBookchangeHeader == null) {
        break missingId;
      }

      id = R.id.set_bookchange_label;
      CambioTextView setBookchangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (setBookchangeLabel == null) {
        break missingId;
      }

      id = R.id.sprachLayout;
      LinearLayout sprachLayout = ViewBindings.findChildViewById(rootView, id);
      if (sprachLayout == null) {
        break missingId;
      }

      id = R.id.sprache;
      CambioTextView sprache = ViewBindings.findChildViewById(rootView, id);
      if (sprache == null) {
        break missingId;
      }

      id = R.id.spracheLabel;
      AutoFitTextView spracheLabel = ViewBindings.findChildViewById(rootView, id);
      if (spracheLabel == null) {
        break missingId;
      }

      // station1Layout is checked only for being present. The regio lookups above never search
      // inside it directly.
      id = R.id.station1Layout;
      LinearLayout station1Layout = ViewBindings.findChildViewById(rootView, id);
      if (station1Layout == null) {
        break missingId;
      }

      // station2Layout is checked and stored only here, after it has already been used to scope
      // the three regio lookups above. Those scoped lookups reached it through
      // rootView.findViewById, not through this variable.
      id = R.id.station2Layout;
      LinearLayout station2Layout = ViewBindings.findChildViewById(rootView, id);
      if (station2Layout == null) {
        break missingId;
      }

      id = R.id.station_head_group;
      LinearLayout stationHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (stationHeadGroup == null) {
        break missingId;
      }

      id = R.id.stationHeader;
      CambioTextView stationHeader = ViewBindings.findChildViewById(rootView, id);
      if (stationHeader == null) {
        break missingId;
      }

      id = R.id.stdBuch;
      CambioTextView stdBuch = ViewBindings.findChildViewById(rootView, id);
      if (stdBuch == null) {
        break missingId;
      }

      id = R.id.stdBuchDisclosure;
      ImageView stdBuchDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (stdBuchDisclosure == null) {
        break missingId;
      }

      id = R.id.stdBuchLayout;
      LinearLayout stdBuchLayout = ViewBindings.findChildViewById(rootView, id);
      if (stdBuchLayout == null) {
        break missingId;
      }

      id = R.id.tarif;
      CambioTextView tarif = ViewBindings.findChildViewById(rootView, id);
      if (tarif == null) {
        break missingId;
      }

      id = R.id.tarifLabel;
      AutoFitTextView tarifLabel = ViewBindings.findChildViewById(rootView, id);
      if (tarifLabel == null) {
        break missingId;
      }

      id = R.id.tv_newbookingtypepref;
      CambioTextView tvNewbookingtypepref = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbookingtypepref == null) {
        break missingId;
      }

      id = R.id.tv_preview_type_pref;
      CambioTextView tvPreviewTypePref = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTypePref == null) {
        break missingId;
      }

      id = R.id.txtCancelSb;
      CambioTextView txtCancelSb = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelSb == null) {
        break missingId;
      }

      id = R.id.txtFeedbackEmail;
      CambioTextView txtFeedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackEmail == null) {
        break missingId;
      }

      id = R.id.txtFeedbackStore;
      CambioTextView txtFeedbackStore = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackStore == null) {
        break missingId;
      }

      id = R.id.txtLogoutAPP;
      CambioTextView txtLogoutAPP = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoutAPP == null) {
        break missingId;
      }

      id = R.id.txtNewFb;
      CambioTextView txtNewFb = ViewBindings.findChildViewById(rootView, id);
      if (txtNewFb == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      CambioTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtimprint;
      CambioTextView txtimprint = ViewBindings.findChildViewById(rootView, id);
      if (txtimprint == null) {
        break missingId;
      }

      id = R.id.vorgSchnellLayout;
      LinearLayout vorgSchnellLayout = ViewBindings.findChildViewById(rootView, id);
      if (vorgSchnellLayout == null) {
        break missingId;
      }

      id = R.id.vorgVerl;
      CambioTextView vorgVerl = ViewBindings.findChildViewById(rootView, id);
      if (vorgVerl == null) {
        break missingId;
      }

      id = R.id.vorgVerlDisclosure;
      ImageView vorgVerlDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (vorgVerlDisclosure == null) {
        break missingId;
      }

      id = R.id.vorname;
      CambioTextView vorname = ViewBindings.findChildViewById(rootView, id);
      if (vorname == null) {
        break missingId;
      }

      id = R.id.vornameLabel;
      AutoFitTextView vornameLabel = ViewBindings.findChildViewById(rootView, id);
      if (vornameLabel == null) {
        break missingId;
      }

      // The last block of checks covers the wk views. If wkName or any earlier view is missing,
      // the binding is never built.
      id = R.id.wkDisclosure;
      ImageView wkDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (wkDisclosure == null) {
        break missingId;
      }

      id = R.id.wk_head_group;
      LinearLayout wkHeadGroup = ViewBindings.findChildViewById(rootView, id);
      if (wkHeadGroup == null) {
        break missingId;
      }

      id = R.id.wkIcon;
      ImageView wkIcon = ViewBindings.findChildViewById(rootView, id);
      if (wkIcon == null) {
        break missingId;
      }

      id = R.id.wkLayout;
      LinearLayout wkLayout = ViewBindings.findChildViewById(rootView, id);
      if (wkLayout == null) {
        break missingId;
      }

      // This is the final required lookup. Passing it is the only way to reach the constructor
      // call below.
      id = R.id.wkName;
      CambioTextView wkName = ViewBindings.findChildViewById(rootView, id);
      if (wkName == null) {
        break missingId;
      }

      // The cast demands that the inflated root is a RelativeLayout. The arguments follow the
      // constructor's parameter order, with the three binding_ variables placed where the nested
      // bindings belong.
      return new ToolbarProfileBinding((RelativeLayout) rootView, advSettingsCB, ausst1,
          ausst1Disclosure, ausst1Layout, ausst2, ausst2Disclosure, ausst2Layout, ausst3,
          ausst3Disclosure, ausst3Layout, ausstHeadGroup, ausstHeader, autopricecell, benutzerdef,
          benutzerdefLayout, bevWagenklasseHeader, cancelSbDisclosure, cbNewbookingtypepref,
          cbPreviewTypePref, cellCancelSubscription, cellNewFb, devDisclosure, devHeader, devLayout,
          devTxt, disclosure, disclosureLogout, erweitertHeader, feedbackEmail,
          feedbackEmailDisclosure, feedbackStore, feedbackStoreDisclosure, imprint,
          imprintDisclosure, kundenNr, kundenNrDisclosure, kundenNrLayout, kundennrLabel,
          lblAppVersion, llLogout, llNewbookingtypepref, llPreviewTypePref, binding_mapselector,
          nachname, nachnameLabel, binding_navbar, binding_navbarShadow, newFbDisclosure,
          preisInfoLabel, preisinfoButton, privacy, privacyDisclosure, regioDisclosure,
          regioDisclosure1, regioKz, regioKz1, regioName, regioName1, scrollView,
          separatorCancelsbsc, separatorNewbookingtypepref, setBookchangeHeader, setBookchangeLabel,
          sprachLayout, sprache, spracheLabel, station1Layout, station2Layout, stationHeadGroup,
          stationHeader, stdBuch, stdBuchDisclosure, stdBuchLayout, tarif, tarifLabel,
          tvNewbookingtypepref, tvPreviewTypePref, txtCancelSb, txtFeedbackEmail,
          txtFeedbackStore, txtLogoutAPP, txtNewFb, txtPrivacy, txtimprint, vorgSchnellLayout,
          vorgVerl, vorgVerlDisclosure, vorname, vornameLabel, wkDisclosure, wkHeadGroup, wkIcon,
          wkLayout, wkName);
    }
    // This line is reached only through a break, with id set to the failing lookup.
    // getResourceName turns the numeric id into the package:type/entry form. For example, a
    // missing tarif view produces a name ending in id/tarif.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException carrying that name, and it reaches callers of
    // bind and of both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
