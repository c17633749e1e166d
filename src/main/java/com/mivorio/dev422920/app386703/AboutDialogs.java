package com.mivorio.dev422920.app386703;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class AboutDialogs {

    /**
     * Reads versionName of this app's own package from the package manager; if the lookup throws
     * NameNotFoundException, the initial empty string is returned.
     */
    private static String getAppVersion(Context context) {
        String myVersionName = "";
        try {
            myVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return myVersionName;
    }

    static AlertDialog createAboutDialog(final Context context) {

        // The title resource is a format string that takes the app name as its single argument.
        final String titleStr = context.getString( R.string.about_dialog_title, context.getString( R.string.app_name ));

        // The same themed context is used for the builder and the inflation, so the inflated views
        // also pick up the AboutDialog style.
        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, R.style.AboutDialog );
        final AlertDialog.Builder builder = new AlertDialog.Builder( themeWrapper );
        // Inflated with no parent, so the layout's root params are not applied here; setView
        // places the view inside the dialog.
        final View dialogView = View.inflate(themeWrapper, R.layout.about_dialog, null);
        builder.setTitle(titleStr);
        builder.setView(dialogView);
        // A null listener makes OK simply dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null );
        builder.setIcon(R.drawable.ic_launcher_icon);

        final TextView version = (TextView)dialogView.findViewById( R.id.app_version );
        if (version != null)
            version.setText(Html.fromHtml( context.getString( R.string.about_dialog_app_version, getAppVersion(context) ) ) );

        final TextView developed_by = (TextView)dialogView.findViewById( R.id.app_developer );
        if (developed_by != null) {
            // LinkMovementMethod makes the anchor tag in the HTML text respond to taps; without it
            // the link is drawn but does nothing.
            developed_by.setMovementMethod(LinkMovementMethod.getInstance());
            developed_by.setText( Html.fromHtml( context.getString( R.string.about_dialog_developed_by,
                "<b><a href=\"http://profile.example/sampledev\">sampledev</a></b>" ) ) );
            developed_by.setVisibility(View.VISIBLE);
        }

        final TextView build_version = (TextView)dialogView.findViewById( R.id.build_version );
        if (build_version != null)
            build_version.setText( context.getString( R.string.about_dialog_build_version, "4.0.11/313" ) );

        final TextView copyright = (TextView)dialogView.findViewById( R.id.copyright );
        if (copyright != null)
            copyright.setText( context.getString( R.string.about_dialog_copyright, "2014" ) );

        // One listener is shared by the logo and the banner; if openUrl throws
        // ActivityNotFoundException, a short toast is shown instead of letting the exception
        // escape the click.
        final View.OnClickListener onMivorioClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppUtils.openUrl(context, "http://www.mivorio.com/?utm_source=about&utm_medium=app&utm_campaign=mivorio_app");
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The separator and, further down, the custom text are always hidden in this dialog.
        final View aboutSeparator = dialogView.findViewById(R.id.about_separator);
        if (aboutSeparator != null)
            aboutSeparator.setVisibility(View.GONE);
        final TextView aboutMivorio = (TextView)dialogView.findViewById( R.id.about_mivorio );
        if (aboutMivorio != null) {
            aboutMivorio.setMovementMethod(LinkMovementMethod.getInstance());
            aboutMivorio.setText(Html.fromHtml( context.getString( R.string.about_dialog_mivorio_blurb,
                            "<b><a href=\"http://profile.example/sampledev\">Mivorio</a></b>" ) ) );
        }

        final View mivorioLogo = dialogView.findViewById(R.id.mivorio_logo);
        if (mivorioLogo != null)
            mivorioLogo.setOnClickListener(onMivorioClicked);
        final View mivorioBanner = dialogView.findViewById(R.id.mivorio_banner);
        if (mivorioBanner != null)
            mivorioBanner.setOnClickListener(onMivorioClicked);

        final TextView customText = (TextView)dialogView.findViewById( R.id.custom_text );
        if (customText != null)
            customText.setVisibility(View.GONE );

        AdFlags.isActive();
        // Visibility is decided once here, at build time; refreshAnalyticsNotice repeats the same
        // check when the setting may have changed.
        final View analyticsNotice = dialogView.findViewById(R.id.analytics_notice);
        if (analyticsNotice != null)
            analyticsNotice.setVisibility(Analytics.isNoticeRequired(context) ? View.VISIBLE : View.GONE);

        // Record that the dialog was shown
        Analytics.trackEvent("About Dialog", "Shown");

        // The caller must call show() on the result.
        return builder.create();
    }

    /**
     * Does nothing while analytics is disabled, leaving the notice at whatever visibility it
     * already had.
     */
    static void refreshAnalyticsNotice(Dialog dialog) {
        if (!Analytics.isEnabled())
            return;
        View analyticsNotice = dialog.findViewById(R.id.analytics_notice);
        if (analyticsNotice != null)
            analyticsNotice.setVisibility(Analytics.isNoticeRequired(dialog.getContext()) ? View.VISIBLE : View.GONE);
    }

}
