/*
 * Shows a grid of 21 cells and, when one is tapped, tries to pass this app's theme package name to
 * the third-party launcher assigned to that cell's position, or opens a URI from a string resource
 * when that launcher can't be reached. onCreateView inflates the layout, finds the grid and
 * toolbar, and installs the toolbar as the host's support action bar with an Up arrow.
 * onActivityCreated then fills the position list, builds the adapter and sets the click listener,
 * which switches on the tapped position. The host must be an ApplyLauncherMain, because
 * onCreateView casts getActivity() to it; any other host throws ClassCastException.
 */
package com.example.dildar.myapplication.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.example.dildar.myapplication.ParentFragment;
import com.example.dildar.myapplication.activity.ApplyLauncherMain;
import com.example.dildar.myapplication.adapter.ApplyLauncherAdapter;

import java.util.ArrayList;
import java.util.List;

import st.xiaomi.mia4.xiaomimia4.theme.wallpapers.R;

/**
 * The view setup and the data setup are split across two lifecycle callbacks: gridView is only
 * found in onCreateView and only used in onActivityCreated, so the listener can attach only
 * because the framework calls them in that order.
 */
public class ApplyLauncherFragment extends ParentFragment{

    /**
     * Null until onCreateView finds it in the inflated layout; onActivityCreated dereferences it
     * without a check.
     */
    GridView gridView;

    /**
     * Values handed to the adapter: index i holds i, so a cell's adapter position and its value
     * are the same number, 0 through 20, and each matches one switch case in the click listener.
     */
    final List<Integer> applyLauncher = new ArrayList<Integer>();

    Button btnCancel;
    /**
     * Public; found in the inflated layout and installed as the host activity's support action
     * bar.
     */
    public Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here; the fragment system adds
        // the returned view to its container.
        View root = inflater.inflate(R.layout.apply_launcher_behind, null);
        // The layout must contain this toolbar id; the cast chain below calls setSupportActionBar
        // with it.
        toolbar = root.findViewById(R.id.toolbar);

        // The grid whose adapter and click listener are set later in onActivityCreated.
        gridView =  root.findViewById(R.id.grid);

        // Without this the fragment is not offered menu events, so onOptionsItemSelected below
        // would never see the Up arrow.
        setHasOptionsMenu(true);

        ((ApplyLauncherMain)getActivity()).setSupportActionBar(toolbar);
        ((ApplyLauncherMain)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((ApplyLauncherMain)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        // Clears the title text on the toolbar itself.
        toolbar.setTitle("");
        // ContextCompat resolves the colour resource against the host activity's theme on every
        // API level.
        toolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.list_title_color));

        ((ApplyLauncherMain)getActivity()).setSupportActionBar(toolbar);

        // By this point toolbar and gridView already hold views from this root.
        return root;
    }

    /**
     * Runs after onCreateView, so gridView is set. Builds the list, the adapter and the click
     * handler that does all the launcher work.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fragment system requires the super call and throws if it is skipped.
        super.onActivityCreated(savedInstanceState);

        // Appends 0 to 20 in order, 21 values in all; adding a launcher means adding a value here
        // and a case with the same number in the switch below.
        applyLauncher.add(0);
        applyLauncher.add(1);
        applyLauncher.add(2);
        applyLauncher.add(3);
        applyLauncher.add(4);
        applyLauncher.add(5);
        applyLauncher.add(6);
        applyLauncher.add(7);
        applyLauncher.add(8);
        applyLauncher.add(9);
        applyLauncher.add(10);
        applyLauncher.add(11);
        applyLauncher.add(12);
        applyLauncher.add(13);
        applyLauncher.add(14);
        applyLauncher.add(15);
        applyLauncher.add(16);
        applyLauncher.add(17);
        applyLauncher.add(18);
        applyLauncher.add(19);
        applyLauncher.add(20);

        // Built with the host activity as context and the position list; each cell's position is
        // what the switch receives.
        ApplyLauncherAdapter adapter = new ApplyLauncherAdapter(getActivity(), applyLauncher);

        //set grid view item
        gridView.setAdapter(adapter);
        // Anonymous listener; getResources() and getActivity() inside it refer to this fragment
        // and its current host.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Each case follows one of two checks: start an intent and catch
            // ActivityNotFoundException, or ask PackageManager for the launcher's launch intent
            // and treat null as not installed. In both, the fallback is an ACTION_VIEW on a URI
            // from that case's string resource, followed by a short toast.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions outside 0..20 match no case and do nothing. Example: tapping the
                // thirteenth cell gives position 12, the case that pins its intent to a single
                // package.
                switch (position){
                    case 0:
                        // Implicit intent with a custom action; if no installed activity declares
                        // it, startActivity throws ActivityNotFoundException and the catch runs
                        // the fallback.
                        Intent intent1 = new Intent("com.tul.aviate.SET_THEME");
                        // The value is the package_name string resource, while case 2 sends
                        // getPackageName(); the two agree only if the resource holds the app's own
                        // id.
                        intent1.putExtra("THEME_PACKAGE", getResources().getString(R.string.package_name));
                        // NEW_TASK starts the target activity in a task of its own instead of on
                        // top of this screen's task.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try{
                            startActivity(intent1);
                        }catch (ActivityNotFoundException a) {
                            // Fallback view intent; its URI comes from the string resource paired
                            // with this case.
                            final Intent aviateMarket = new Intent(Intent.ACTION_VIEW);
                            aviateMarket.setData(Uri.parse(getResources().getString(R.string.launcher_aviate_market)));
                            startActivity(aviateMarket);
                            // The toast uses the host's base context and is shown after the
                            // fallback activity is started.
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.aviate_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Launch-intent check: getLaunchIntentForPackage returns null when the
                        // package isn't installed or has no launchable activity, and that null is
                        // the only test here.
                        PackageManager pm = getActivity().getPackageManager();

                        String packageName = "com.actionlauncher.playstore";
                        Intent actionIntent = pm.getLaunchIntentForPackage(packageName);

                        if (actionIntent == null) {
                            Intent al = new Intent(Intent.ACTION_VIEW);
                            al.setData(Uri.parse(getResources().getString(R.string.launcher_al_market)));
                            startActivity(al);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.al_market), Toast.LENGTH_SHORT).show();
                        }else {
                            // The launcher's own main intent carries this app's package name under
                            // the apply_icon_pack key; no toast follows on this branch.
                            actionIntent.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent);
                        }

                        break;
                    case 2:
                        // The theme name here is getActivity().getPackageName(), the running app's
                        // id, not the string resource the other cases use.
                        Intent intent2 = new Intent("com.anddoes.launcher.SET_THEME");
                        intent2.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", getActivity().getPackageName());
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent2);
                            // Shown only when startActivity returned without throwing; it confirms
                            // the intent was delivered, not what the target did with it.
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_apply),Toast.LENGTH_LONG).show();
                        } catch (ActivityNotFoundException e) {

                            final Intent apexMarket = new Intent(Intent.ACTION_VIEW);
                            apexMarket.setData(Uri.parse(getResources().getString(R.string.launcher_apex_market)));
                            startActivity(apexMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.apex_market), Toast.LENGTH_SHORT).show();


                        }
                        break;
                    case 3:
                        // Unlike cases 0, 2 and 17, no NEW_TASK flag is added.
                        Intent intent4 = new Intent("org.adw.launcher.one.SET_THEME");
                        intent4.putExtra("org.adw.launcher.one.theme.NAME", getResources().getString(R.string.package_name));

                        try {
                            startActivity(intent4);
                        } catch (ActivityNotFoundException e) {
                            final Intent adw1Market = new Intent(Intent.ACTION_VIEW);
                            adw1Market.setData(Uri.parse(getResources().getString(R.string.launcher_adw_one_market)));
                            startActivity(adw1Market);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.adw_one_market), Toast.LENGTH_SHORT).show();
                        }

                        // Closes the host activity after either branch, so the screen is left
                        // whether the theme intent or the fallback ran; cases 4, 5 and 6 do the
                        // same, all other cases keep the screen open.
                        getActivity().finish();
                        break;
                    case 4:
                        // Same shape as case 3 with a different action and extra key.
                        Intent intent5 = new Intent("org.adw.launcher.SET_THEME");
                        intent5.putExtra("org.adw.launcher.theme.NAME", getResources().getString(R.string.package_name));
                        try {
                            startActivity(intent5);
                        } catch (ActivityNotFoundException e) {
                            final Intent adw2Market = new Intent(Intent.ACTION_VIEW);
                            adw2Market.setData(Uri.parse(getResources().getString(R.string.launcher_adw_two_market)));
                            startActivity(adw2Market);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.adw_two_market), Toast.LENGTH_SHORT).show();
                        }
                        getActivity().finish();
                        break;
                    case 5:
                        // Same shape as case 3 with a different action and extra key.
                        Intent intent6 = new Intent("org.adwfreak.launcher.SET_THEME");
                        intent6.putExtra("org.adwfreak.launcher.theme.NAME", getResources().getString(R.string.package_name));
                        try {
                            startActivity(intent6);
                        } catch (ActivityNotFoundException e) {
                            final Intent adwexMarket = new Intent(Intent.ACTION_VIEW);
                            adwexMarket.setData(Uri.parse(getResources().getString(R.string.launcher_adw_ex_market)));
                            startActivity(adwexMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.adw_ex_market), Toast.LENGTH_SHORT).show();
                        }
                        getActivity().finish();
                        break;
                    case 6:
                        // The action string and the extra key are the same literal.
                        Intent intent7 =  new Intent("com.google.android.launcher");
                        intent7.putExtra("com.google.android.launcher", getResources().getString(R.string.package_name));
                        try {
                            startActivity(intent7);
                        } catch (ActivityNotFoundException e) {

                            final Intent nowLauncherMarket = new Intent(Intent.ACTION_VIEW);
                            nowLauncherMarket.setData(Uri.parse(getResources().getString(R.string.launcher_google_now_market)));
                            startActivity(nowLauncherMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.google_now_market), Toast.LENGTH_SHORT).show();
                        }
                        getActivity().finish();
                        break;
                    case 7:
                        // Same launch-intent check as case 1, against another package.
                        PackageManager pm7 = getActivity().getPackageManager();

                        String packageName7 = "com.powerpoint45.launcher";
                        Intent actionIntent7 = pm7.getLaunchIntentForPackage(packageName7);

                        if (actionIntent7 == null) {
                            Intent lucid = new Intent(Intent.ACTION_VIEW);
                            lucid.setData(Uri.parse(getResources().getString(R.string.launcher_lucid_market)));
                            startActivity(lucid);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.lucid_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent7.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent7);
                        }

                        break;
                    case 8:
                        // Same launch-intent check as case 1; the fallback reads its own URI and
                        // toast strings.
                        PackageManager pm8 = getActivity().getPackageManager();

                        String packageName8 = "com.campmobile.launcher";
                        Intent actionIntent8 = pm8.getLaunchIntentForPackage(packageName8);

                        if (actionIntent8 == null) {
                            Intent lucid = new Intent(Intent.ACTION_VIEW);
                            lucid.setData(Uri.parse(getResources().getString(R.string.launcher_line_market)));
                            startActivity(lucid);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.line_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent8.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent8);
                        }

                        break;
                    case 9:
                        // Explicit component: package and class are both named, so the intent
                        // resolves only if that exact activity is installed; ACTION_MAIN only
                        // marks it as an entry point.
                        Intent intent9 = new Intent(Intent.ACTION_MAIN);
                        intent9.setComponent(new ComponentName("com.mobint.hololauncher", "com.mobint.hololauncher.SettingsActivity"));
                        try {
                            startActivity(intent9);
                            // Uses its own finish message, shared with case 10, instead of
                            // finish_apply.
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_holo_apply),Toast.LENGTH_LONG).show();
                        } catch (ActivityNotFoundException e) {

                            final Intent holoMarket = new Intent(Intent.ACTION_VIEW);
                            holoMarket.setData(Uri.parse(getResources().getString(R.string.launcher_holo_market)));
                            startActivity(holoMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.holo_market), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 10:
                        // Same as case 9 with a different package and activity class.
                        Intent intent10 = new Intent(Intent.ACTION_MAIN);
                        intent10.setComponent(new ComponentName("com.mobint.hololauncher.hd", "com.mobint.hololauncher.hd.SettingsActivity"));
                        try {
                            startActivity(intent10);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_holo_apply),Toast.LENGTH_LONG).show();
                        } catch (ActivityNotFoundException e) {

                            final Intent holohdMarket = new Intent(Intent.ACTION_VIEW);
                            holohdMarket.setData(Uri.parse(getResources().getString(R.string.launcher_holo_hd_market)));
                            startActivity(holohdMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.holo_hd_market), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 11:
                        // Same launch-intent check as case 1, against another package.
                        PackageManager pm2 = getActivity().getPackageManager();

                        String packageName2 = "com.jiubang.go.mini.launcher";
                        Intent actionIntent2 = pm2.getLaunchIntentForPackage(packageName2);

                        if (actionIntent2 == null) {
                            Intent miniLauncherMarket = new Intent(Intent.ACTION_VIEW);
                            miniLauncherMarket.setData(Uri.parse(getResources().getString(R.string.launcher_mini_market)));
                            startActivity(miniLauncherMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.mini_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent2.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent2);
                        }

                        break;
                    case 12:
                        // setPackage limits resolution to that one package, so when it isn't
                        // installed startActivity throws and the catch runs the fallback.
                        Intent nova = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
                        nova.setPackage("com.teslacoilsw.launcher");
                        // Sends the literal type value GO alongside the package extra on the next
                        // line.
                        nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
                        nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", getResources().getString(R.string.package_name));
                        try {
                            startActivity(nova);
                        } catch (ActivityNotFoundException e) {
                            Intent novaMarket = new Intent(Intent.ACTION_VIEW);
                            novaMarket.setData(Uri.parse(getResources().getString(R.string.launcher_nova_market)));
                            startActivity(novaMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.nova_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 13:
                        // Launch-intent check; when the launcher is present, a theme broadcast
                        // goes out before it is opened.
                        PackageManager pm1 = getActivity().getPackageManager();

                        String packageName1 = "com.gtp.nextlauncher.trial";
                        Intent actionIntent1 = pm1.getLaunchIntentForPackage(packageName1);

                        if (actionIntent1 == null) {
                            Intent nextMarket = new Intent(Intent.ACTION_VIEW);
                            nextMarket.setData(Uri.parse(getResources().getString(R.string.launcher_next_market)));
                            startActivity(nextMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.next_market), Toast.LENGTH_SHORT).show();
                        }else {
                            // A broadcast, not an activity start: sendBroadcast doesn't throw when
                            // no receiver exists, so the null check above is the only guard. type
                            // is the int 1 and pkgname is the package_name string.
                            Intent apply_next = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                            apply_next.putExtra("type", 1);
                            apply_next.putExtra("pkgname", getResources().getString(R.string.package_name));
                            getActivity().sendBroadcast(apply_next);
                            // sendBroadcast returns before receivers run, so the launcher may come
                            // to the front before its receiver has handled the broadcast.
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_apply),Toast.LENGTH_LONG).show();
                            startActivity(actionIntent1);
                        }

                        break;
                    case 14:
                        // Same launch-intent check as case 1, against another package.
                        PackageManager pm6 = getActivity().getPackageManager();

                        String packageName6 = "com.zeroteam.zerolauncher";
                        Intent actionIntent6 = pm6.getLaunchIntentForPackage(packageName6);

                        if (actionIntent6 == null) {
                            Intent zeroMarket = new Intent(Intent.ACTION_VIEW);
                            zeroMarket.setData(Uri.parse(getResources().getString(R.string.launcher_zero_market)));
                            startActivity(zeroMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.zero_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent6.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent6);
                        }

                        break;
                    case 15:
                        // Same launch-intent check as case 1, against another package.
                        PackageManager pm5 = getActivity().getPackageManager();

                        String packageName5 = "com.tsf.shell";
                        Intent actionIntent5 = pm5.getLaunchIntentForPackage(packageName5);

                        if (actionIntent5 == null) {
                            Intent tsfMarket = new Intent(Intent.ACTION_VIEW);
                            tsfMarket.setData(Uri.parse(getResources().getString(R.string.launcher_tsf_market)));
                            startActivity(tsfMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.tsf_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent5.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent5);
                        }

                        break;
                    case 16:
                        // Same broadcast-then-launch flow as case 13, with the install check
                        // against a different package.
                        PackageManager pm3 = getActivity().getPackageManager();

                        String packageName3 = "com.gau.go.launcherex";
                        Intent actionIntent3 = pm3.getLaunchIntentForPackage(packageName3);

                        if (actionIntent3 == null) {
                            Intent goLauncherMarket = new Intent(Intent.ACTION_VIEW);
                            goLauncherMarket.setData(Uri.parse(getResources().getString(R.string.launcher_go_market)));
                            startActivity(goLauncherMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.go_market), Toast.LENGTH_SHORT).show();
                        }else {
                            Intent apply_next = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                            apply_next.putExtra("type", 1);
                            apply_next.putExtra("pkgname", getResources().getString(R.string.package_name));
                            getActivity().sendBroadcast(apply_next);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_apply),Toast.LENGTH_LONG).show();
                            startActivity(actionIntent3);
                        }

                        break;
                    case 17:
                        // Both the package extra and the name extra carry the same package_name
                        // string.
                        Intent intent18 =  new Intent("com.kk.launcher.APPLY_ICON_THEME");
                        intent18.putExtra("com.kk.launcher.theme.EXTRA_PKG", getResources().getString(R.string.package_name));
                        intent18.putExtra("com.kk.launcher.theme.EXTRA_NAME", getResources().getString(R.string.package_name));
                        intent18.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent18);
                        } catch (ActivityNotFoundException e) {
                            final Intent kkMarket = new Intent(Intent.ACTION_VIEW);
                            kkMarket.setData(Uri.parse(getResources().getString(R.string.launcher_kk_market)));
                            startActivity(kkMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.kk_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 18:
                        // Same launch-intent check as case 1; the fallback uses this case's own
                        // URI and toast strings.
                        PackageManager pm17 = getActivity().getPackageManager();

                        String packageName17 = "ginlemon.flowerfree";
                        Intent actionIntent17 = pm17.getLaunchIntentForPackage(packageName17);

                        if (actionIntent17 == null) {
                            Intent zeroMarket = new Intent(Intent.ACTION_VIEW);
                            zeroMarket.setData(Uri.parse(getResources().getString(R.string.launcher_smart_market)));
                            startActivity(zeroMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.smart_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent17.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent17);
                        }

                        break;
                    case 19:
                        // Same launch-intent check as case 1, against a different package from
                        // case 18.
                        PackageManager pm18 = getActivity().getPackageManager();

                        String packageName18 = "ginlemon.flowerpro";
                        Intent actionIntent18 = pm18.getLaunchIntentForPackage(packageName18);

                        if (actionIntent18 == null) {
                            Intent zeroMarket = new Intent(Intent.ACTION_VIEW);
                            zeroMarket.setData(Uri.parse(getResources().getString(R.string.launcher_smartpro_market)));
                            startActivity(zeroMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.smartpro_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent18.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent18);
                        }

                        break;
                    case 20:
                        // Same launch-intent check as case 1, against another package.
                        PackageManager pm19 = getActivity().getPackageManager();

                        String packageName19 = "home.solo.launcher.free";
                        Intent actionIntent19 = pm19.getLaunchIntentForPackage(packageName19);

                        if (actionIntent19 == null) {
                            Intent zeroMarket = new Intent(Intent.ACTION_VIEW);
                            zeroMarket.setData(Uri.parse(getResources().getString(R.string.launcher_solo_market)));
                            startActivity(zeroMarket);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.solo_market), Toast.LENGTH_SHORT).show();
                        }else {
                            actionIntent19.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(actionIntent19);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Handles the toolbar's Up arrow enabled in onCreateView; it only reaches this fragment
     * because setHasOptionsMenu(true) was called.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // android.R.id.home is the id the action bar gives the Up button.
            case android.R.id.home:
                // Finishing the host closes the whole screen rather than popping this fragment.
                getActivity().finish();
                break;

        }
        // The result always comes from the superclass, even after Up was handled above.
        return super.onOptionsItemSelected(item);
    }
}
