/*
 * Gives view ids names for findViewById lookups. Most entries are fixed integer literals; the
 * final block takes its values from R.id, so only that block follows the ids in the app's resource
 * table. Four literal entries are read by the adapters here: PhotoPagerAdapter reads
 * downloadButton, progressBar and photoView for each photo page, and ColorLabelAdapter reads
 * labelText for each label row.
 */
package app.resource.ids;

import com.selredex.meihua.R;

public final class ViewIds {
    /**
     * The resUpper and resLower entries are plain literals. A literal id finds a view only if that
     * exact number is the id the inflated layout assigns, and it does not change when the resource
     * table does.
     */
    public static final int resUpperA = 2131231052;
    public static final int resUpperA0 = 2131231443;
    public static final int resUpperA1 = 2131231573;
    public static final int resUpperB = 2131231053;
    public static final int resUpperB0 = 2131231445;
    public static final int resUpperB1 = 2131231591;
    public static final int resUpperC = 2131231054;
    public static final int resUpperC0 = 2131231446;
    public static final int resUpperC1 = 2131231592;
    public static final int resUpperD = 2131231055;
    public static final int resUpperD0 = 2131231447;
    public static final int resUpperD1 = 2131231594;
    public static final int resUpperE = 2131231056;
    public static final int resUpperE0 = 2131231449;
    public static final int resUpperE1 = 2131231601;
    /**
     * PhotoPagerAdapter looks this id up in every photoPage and sets a click listener on the
     * result directly, so the photoPage layout has to contain a view with this id.
     */
    public static final int downloadButton = 2131231057;
    public static final int resUpperF0 = 2131231450;
    public static final int resUpperF1 = 2131231602;
    public static final int resUpperG = 2131231058;
    public static final int resUpperG0 = 2131231451;
    public static final int resUpperG1 = 2131231603;
    public static final int resUpperH = 2131231059;
    public static final int resUpperH0 = 2131231457;
    public static final int resUpperI = 2131231060;
    public static final int resUpperI0 = 2131231490;
    public static final int resUpperJ = 2131231061;
    public static final int resUpperJ0 = 2131231491;
    public static final int resUpperK = 2131231062;
    public static final int resUpperK0 = 2131231492;
    public static final int resUpperL = 2131231063;
    public static final int resUpperL0 = 2131231496;
    public static final int resUpperM = 2131231065;
    public static final int resUpperM0 = 2131231497;
    public static final int resUpperN = 2131231066;
    public static final int resUpperN0 = 2131231498;
    public static final int resUpperO = 2131231067;
    public static final int resUpperO0 = 2131231499;
    public static final int resUpperP = 2131231068;
    public static final int resUpperP0 = 2131231501;
    public static final int resUpperQ = 2131231071;
    public static final int resUpperQ0 = 2131231502;
    public static final int resUpperR = 2131231072;
    public static final int resUpperR0 = 2131231503;
    public static final int resUpperS = 2131231073;
    public static final int resUpperS0 = 2131231504;
    public static final int resUpperT = 2131231074;
    public static final int resUpperT0 = 2131231505;
    public static final int resUpperU = 2131231076;
    public static final int resUpperU0 = 2131231506;
    public static final int resUpperV = 2131231078;
    public static final int resUpperV0 = 2131231507;
    public static final int resUpperW = 2131231082;
    public static final int resUpperW0 = 2131231508;
    public static final int resUpperX = 2131231108;
    public static final int resUpperX0 = 2131231509;
    public static final int resUpperY = 2131231141;
    public static final int resUpperY0 = 2131231510;
    public static final int resUpperZ = 2131231180;
    public static final int resUpperZ0 = 2131231511;
    public static final int resLowerA = 2131230832;
    public static final int resLowerA0 = 2131231181;
    public static final int resLowerA1 = 2131231513;
    public static final int resLowerB = 2131230833;
    public static final int resLowerB0 = 2131231234;
    public static final int resLowerB1 = 2131231514;
    public static final int resLowerC = 2131230837;
    public static final int resLowerC0 = 2131231235;
    public static final int resLowerC1 = 2131231515;
    public static final int resLowerD = 2131230842;
    /**
     * This is a separate constant from progress_bar below, which takes its value from R.id; the
     * two find the same view only if they hold the same number.
     */
    public static final int progressBar = 2131231255;
    public static final int resLowerD1 = 2131231516;
    public static final int resLowerE = 2131230844;
    public static final int resLowerE0 = 2131231256;
    public static final int resLowerE1 = 2131231517;
    public static final int resLowerF = 2131230846;
    public static final int resLowerF0 = 2131231257;
    public static final int resLowerF1 = 2131231518;
    public static final int resLowerG = 2131230882;
    public static final int resLowerG0 = 2131231265;
    public static final int resLowerG1 = 2131231519;
    public static final int resLowerH = 2131230917;
    /**
     * PhotoPagerAdapter assigns the view found by this id to a PhotoView, loads the image into it
     * and sets its tap listener, so the view with this id in photoPage must be a PhotoView. It is
     * distinct from photo_view below.
     */
    public static final int photoView = 2131231275;
    public static final int resLowerH1 = 2131231528;
    public static final int resLowerI = 2131230924;
    public static final int resLowerI0 = 2131231306;
    public static final int resLowerI1 = 2131231529;
    public static final int resLowerJ = 2131230925;
    public static final int resLowerJ0 = 2131231310;
    public static final int resLowerJ1 = 2131231530;
    public static final int resLowerK = 2131230926;
    public static final int resLowerK0 = 2131231311;
    public static final int resLowerK1 = 2131231531;
    public static final int resLowerL = 2131230935;
    public static final int resLowerL0 = 2131231312;
    public static final int resLowerL1 = 2131231532;
    public static final int resLowerM = 2131230954;
    public static final int resLowerM0 = 2131231313;
    /**
     * ColorLabelAdapter finds its TextView by this id in each inflated colorLabelItem row and sets
     * the label text and color on it, so that layout needs a TextView with this id.
     */
    public static final int labelText = 2131231537;
    public static final int resLowerN = 2131230966;
    public static final int resLowerN0 = 2131231322;
    public static final int resLowerN1 = 2131231538;
    public static final int resLowerO = 2131230967;
    public static final int resLowerO0 = 2131231325;
    public static final int resLowerO1 = 2131231539;
    public static final int resLowerP = 2131230973;
    public static final int resLowerP0 = 2131231326;
    public static final int resLowerP1 = 2131231556;
    public static final int resLowerQ = 2131230974;
    public static final int resLowerQ0 = 2131231327;
    public static final int resLowerQ1 = 2131231557;
    public static final int resLowerR = 2131230975;
    public static final int resLowerR0 = 2131231328;
    public static final int resLowerR1 = 2131231560;
    public static final int resLowerS = 2131230986;
    public static final int resLowerS0 = 2131231383;
    public static final int resLowerS1 = 2131231561;
    public static final int resLowerT = 2131230987;
    public static final int resLowerT0 = 2131231389;
    public static final int resLowerT1 = 2131231563;
    public static final int resLowerU = 2131231035;
    public static final int resLowerU0 = 2131231392;
    public static final int resLowerU1 = 2131231564;
    public static final int resLowerV = 2131231036;
    public static final int resLowerV0 = 2131231396;
    public static final int resLowerV1 = 2131231565;
    public static final int resLowerW = 2131231037;
    public static final int resLowerW0 = 2131231398;
    public static final int resLowerW1 = 2131231566;
    public static final int resLowerX = 2131231038;
    public static final int resLowerX0 = 2131231401;
    public static final int resLowerX1 = 2131231568;
    public static final int resLowerY = 2131231050;
    public static final int resLowerY0 = 2131231403;
    public static final int resLowerY1 = 2131231570;
    public static final int resLowerZ = 2131231051;
    public static final int resLowerZ0 = 2131231442;
    public static final int resLowerZ1 = 2131231571;

    // the views that the SDK's screens, rows and popups look up
    public static final int header_layout = R.id.header_layout;
    public static final int content_layout = R.id.content_layout;
    public static final int title_text = R.id.title_text;
    public static final int recycler_view = R.id.recycler_view;
    public static final int submit_button = R.id.submit_button;
    public static final int leave_tip_stub = R.id.leave_tip_stub;
    public static final int leave_tip = R.id.leave_tip;
    public static final int formView = R.id.formView;
    public static final int photo_view = R.id.photo_view;
    public static final int load_text = R.id.load_text;
    public static final int progress_bar = R.id.progress_bar;
    public static final int close_button = R.id.close_button;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentText = R.id.contentText;
}
