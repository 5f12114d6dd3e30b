/*
 * Robolectric tests for the help pager, the imprint screen and Custom_Toast. Help_Activity shows a
 * three-page intro on its first build in a test and the full eight pages on a later build, so the
 * first build leaves a mark that the next one reads. The imprint tests check the intents started
 * by the homepage and mail links, and the toast shown when no mail app can take the intent. The
 * toast test checks the styling and shows that null text or a null context shows nothing.
 */
package com.zenvano;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvano.ui.activity.Help_Activity;
import com.zenvano.ui.activity.Imprint_Activity;
import com.zenvano.ui.activity.Main_Activity;
import com.zenvano.util.Adapter.ViewPager_Adapter;
import com.zenvano.util.Custom_Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Help_Imprint_Test {

    /**
     * Selecting the page without smooth scrolling and then idling lets the pager create that
     * page's fragment view before getView reads it.
     */
    private static String Page_Text(ViewPager pager, int Page, int Id)
    {
        pager.setCurrentItem(Page, false);
        shadowOf(getMainLooper()).idle();
        View page = ((ViewPager_Adapter) pager.getAdapter()).getItem(Page).getView();
        return ((TextView) page.findViewById(Id)).getText().toString();
    }

    @Test
    public void First_Help_Visit_Shows_Intro_Whose_Last_Page_Opens_The_Menu()
    {
        Help_Activity help = Robolectric.buildActivity(Help_Activity.class).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.ViewPager);

        // First visit: three pages and three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) help.findViewById(R.id.TabLayout)).getTabCount());
        assertEquals(help.getString(R.string.Help_1__Body), Page_Text(pager, 0, R.id.Fragment_Help__Body));
        TextView body = (TextView) ((ViewPager_Adapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.Fragment_Help__Body);
        // The first intro body is drawn in the Contra colour, not the default text colour.
        assertEquals(help.getResources().getColor(R.color.Contra), body.getCurrentTextColor());
        assertEquals(help.getString(R.string.Help_1__Body_2), Page_Text(pager, 1, R.id.Fragment_Help__Body));
        // The third and last intro page uses the Help_8 header.
        assertEquals(help.getString(R.string.Help_8__Header), Page_Text(pager, 2, R.id.Component_Header__TextView));

        ((ViewPager_Adapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.Fragment_Help__Body).performClick();
        // Clicking the body of the last intro page starts the menu and finishes help.
        assertEquals(Main_Activity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void Later_Help_Visits_Show_Eight_Pages()
    {
        // This first build counts as the first visit, so the second build below gets the full set
        // of pages.
        Robolectric.buildActivity(Help_Activity.class).setup();
        Help_Activity help = Robolectric.buildActivity(Help_Activity.class).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.ViewPager);

        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, ((TabLayout) help.findViewById(R.id.TabLayout)).getTabCount());
        // Page 0 shows Help_2 and page 5 shows Help_7, so in the full set page i shows help text i
        // plus 2.
        assertEquals(help.getString(R.string.Help_2__Header), Page_Text(pager, 0, R.id.Component_Header__TextView));
        assertEquals(help.getString(R.string.Help_7__Body), Page_Text(pager, 5, R.id.Fragment_Help__Body));
    }

    @Test
    public void Imprint_Shows_Version_And_Opens_Homepage_And_Mail()
    {
        Imprint_Activity imprint = Robolectric.buildActivity(Imprint_Activity.class).setup().get();

        assertEquals("Impressum", ((TextView) imprint.findViewById(R.id.Component_Header__TextView)).getText().toString());
        assertEquals("Version: 1.0.0", ((TextView) imprint.findViewById(R.id.Imprint_Activitiy__TextView_Version)).getText().toString());

        // The homepage link starts an ACTION_VIEW intent whose data is the homepage address.
        imprint.findViewById(R.id.Imprint_Activitiy__TextView_Homepage).performClick();
        Intent browser = shadowOf(imprint).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com", browser.getDataString());

        imprint.findViewById(R.id.Imprint_Activitiy__TextView_Email).performClick();
        // The mail link wraps its intent in a chooser, so the mail intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(imprint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"info@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void Imprint_Without_Mail_App_Shows_Toast()
    {
        Imprint_Activity imprint = Robolectric.buildActivity(Imprint_Activity.class).setup().get();
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // mail click has to handle that failure and show the client-error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        imprint.findViewById(R.id.Imprint_Activitiy__TextView_Email).performClick();

        assertEquals(imprint.getString(R.string.System_Email__Intent_Client_Error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void Custom_Toast_Styles_Its_Text_And_Skips_Null()
    {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();

        // The constructor shows the toast itself, because no show call follows and the next line
        // finds it as the latest toast.
        new Custom_Toast(activity, "Hallo");
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        TextView text = (TextView) view.findViewById(android.R.id.message);
        assertEquals("Hallo", text.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.Gold_Medium), text.getCurrentTextColor());
        // 16 dp converted to pixels and rounded: density 1 gives 16 and density 2 gives 32.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        assertEquals(padding, view.getPaddingLeft());
        assertEquals(padding, view.getPaddingBottom());
        assertEquals(R.drawable.toast_background, shadowOf(view.getBackground()).getCreatedFromResId());

        // Null text or a null context shows nothing, so only the first toast is counted.
        new Custom_Toast(activity, null);
        new Custom_Toast(null, "Hallo");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
