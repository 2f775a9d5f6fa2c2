/*
 * Shows a repair document URL in a WebView and hands any PDF link to a Flutter PDF route, then
 * finishes itself. Before loading, the URL's token, uid and source query parameters are rewritten.
 * onCreate inflates the views and configures the WebView and its clients, then reads the intent
 * and calls loadUrl. loadUrl arms a 15 second timeout that only finishInitialLoading or
 * showLoadError disarms. The flags hasLoadError, initialLoading and openingPdf are shared by the
 * clients and the retry and back handlers, and they decide whether the spinner, the error panel or
 * the page is visible. A debounced find bar searches the page, and an asset script is injected
 * after each page finish and asked to resize on rotation.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.R;
import com.eldara.carmaster.flutter.delegate.FlutterBoostFlutterDelegate;
import com.eldara.network.environment.NetworkEnvUtils;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the intent extras "url" and an optional "title". The WebView callbacks, mainHandler posts
 * and click listeners all run on the main thread, so the shared flags need no locking.
 */
public class SpecialRepairWebActivity extends BaseActivity {
    private static final String TAG = "SpecialRepairWebActivity";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_SUB_SOURCE = "sub_source";
    private static final String DIAGRAM_TOUCH_SCRIPT_ASSET = "special_repair_diagram_touch.js";
    private static final String PDF_VIEWER_ROUTE = "/special-repair/pdf";
    private static final String EMPTY = "";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String PDF_EXTENSION = ".pdf";
    /**
     * Appended to the WebView's default user agent in configureWebView, so every request from this
     * page carries it.
     */
    private static final String MANAGED_NETWORK_USER_AGENT_SECTION = "/CarMaster/BCB_Android/BCB_APP";
    private static final String SOURCE_APP = "app";
    private static final String SOURCE_APP_ANDROID = "app_android";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_UID = "uid";
    private static final String ABOUT_BLANK = "about:blank";
    private static final String ABOUT_SRCDOC = "about:srcdoc";
    /**
     * Used by buildRequestUrl to merge repeated values of one key: a=1&a=2 is sent as the single
     * value "1,2", which Uri.Builder encodes on output.
     */
    private static final String ALL_QUERY_VALUES_SEPARATOR = ",";
    /**
     * Calls resize on the global object the injected script creates. The && guard makes it a no-op
     * when the script failed to load or has not run yet.
     */
    private static final String DIAGRAM_RESIZE_SCRIPT = "window.__bcbDiagramTouch"
            + " && window.__bcbDiagramTouch.resize();";
    /**
     * Each keystroke restarts this delay, so typing "abc" quickly runs one search for "abc", 200
     * ms after the last key.
     */
    private static final long FIND_DEBOUNCE_DELAY_MS = 200L;
    /**
     * If neither a page finish nor an error arrives within 15 s of loadUrl,
     * handleInitialLoadingTimeout shows the timeout error.
     */
    private static final long INITIAL_LOAD_TIMEOUT_MS = 15_000L;

    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private RelativeLayout errorLayout;
    private TextView errorMessageView;
    private TextView titleView;
    private ImageView searchView;
    private ImageView orientationView;
    private View findBar;
    private EditText findInput;
    private TextView findResultView;

    private String rawUrl = EMPTY;
    /**
     * onReceivedTitle replaces the shown title only while this is still empty or this default
     * literal, so a title from the intent wins over the page's own title.
     */
    private String pageTitle = "专修资料";
    /**
     * Set by showLoadError and cleared by loadUrl or by back navigation. While it is true,
     * onPageStarted and onPageFinished leave the error panel in place.
     */
    private boolean hasLoadError = false;
    /**
     * True from loadUrl until the first page finish, error or timeout. onPageStarted shows the
     * spinner only while it is true, so later in-page navigations load without it.
     */
    private boolean initialLoading = true;
    /**
     * Blocks a second PDF hand-off while one is in flight. It is reset only when the route push
     * throws.
     */
    private boolean openingPdf = false;
    /**
     * Null when the asset could not be read, in which case injection is skipped.
     */
    private String diagramTouchScript;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so removeCallbacks can cancel the exact instance that was posted.
     */
    private final Runnable initialLoadingTimeout = this::handleInitialLoadingTimeout;
    /**
     * Latest text given to scheduleFind. findAll reads it when the debounced runnable fires or
     * when the search key is pressed.
     */
    private String pendingFindQuery = "";
    private final Runnable findRunnable = this::findAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_repair_web);

        // initView must run before initData, because initData writes titleView and loadUrl needs
        // the WebView to be configured with its clients.
        initView();
        initData();
    }

    private void initView() {
        android.widget.ImageView btnBack = findViewById(R.id.iv_back);
        searchView = findViewById(R.id.iv_search);
        orientationView = findViewById(R.id.iv_orientation);
        titleView = findViewById(R.id.tv_title);
        findBar = findViewById(R.id.v_find_bar);
        findInput = findViewById(R.id.et_find);
        findResultView = findViewById(R.id.tv_find_result);
        View findPrevious = findViewById(R.id.iv_find_prev);
        View findNext = findViewById(R.id.iv_find_next);
        View findClose = findViewById(R.id.iv_find_close);
        progressLayout = findViewById(R.id.rl_loading);
        progressBar = findViewById(R.id.progress_bar);
        errorLayout = findViewById(R.id.rl_error);
        errorMessageView = findViewById(R.id.tv_error_message);
        android.widget.TextView retryBtn = findViewById(R.id.tv_retry);
        webView = findViewById(R.id.wv_special_repair);

        // Every click listener runs its action first and then reports the click to the analytics
        // helper.
        btnBack.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        searchView.setOnClickListener(v -> {
            showFindBar();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findPrevious.setOnClickListener(v -> {
            webView.findNext(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findNext.setOnClickListener(v -> {
            webView.findNext(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findClose.setOnClickListener(v -> {
            hideFindBar();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit goes through scheduleFind, so searches are debounced rather than run
                // on every keystroke.
                scheduleFind(s.toString());
            }
        });
        // Only the IME search action runs an immediate search and closes the keyboard. Other
        // actions return false so the default handling still happens.
        findInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            findAll();
            hideKeyboard();
            return true;
        });
        retryBtn.setOnClickListener(v -> {
            retryLoad();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        orientationView.setOnClickListener(v -> {
            toggleOrientation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Matches the button's rotation and description to the starting orientation;
        // onConfigurationChanged keeps them in step afterwards.
        updateOrientationButton(getResources().getConfiguration().orientation);

        configureWebView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(KEY_URL);
            // A missing URL becomes empty, which isValidHttpUrl rejects. The bad-URL error is then
            // shown without the WebView loading anything.
            rawUrl = url == null ? EMPTY : url.trim();
            String title = intent.getStringExtra(KEY_TITLE);
            // A literal "null" title is treated as missing, and the default is kept.
            if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
                pageTitle = title;
            }
        }

        titleView.setText(pageTitle);

        if (!isValidHttpUrl(rawUrl)) {
            showLoadError(android.webkit.WebViewClient.ERROR_BAD_URL);
            return;
        }

        Log.d(TAG, "Loading URL: " + rawUrl);
        // rawUrl is kept unchanged, so retryLoad can rebuild the request with token and uid values
        // read again at that time.
        loadUrl(buildRequestUrl(rawUrl));
    }

    private void configureWebView() {
        // This call is static, so it switches debugging off for every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);
        // The asset is read once here and reused on every onPageFinished.
        diagramTouchScript = loadDiagramTouchScript();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows off, window.open and target=_blank navigations load in this same
        // WebView instead of creating new windows.
        settings.setSupportMultipleWindows(false);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Pages without a viewport meta tag are laid out wide and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + MANAGED_NETWORK_USER_AGENT_SECTION);

        webView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));

        // A download counts as a PDF by its URL path or its MIME type and goes to the PDF route.
        // Any other download hides the page and shows the unsupported-scheme error.
        webView.setDownloadListener((url, userAgentString, contentDisposition, mimetype, contentLength) -> {
            if (isPdfUrl(url) || "application/pdf".equalsIgnoreCase(mimetype)) {
                openPdf(url);
                return;
            }

            showLoadError(android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME);
        });
        // Only the final count is shown. activeMatchOrdinal is zero-based, so the first of 5
        // matches displays as 1 and 5.
        webView.setFindListener((activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
            if (!isDoneCounting) {
                return;
            }
            findResultView.setText(numberOfMatches == 0
                    ? getString(R.string.special_repair_find_no_result)
                    : getString(R.string.special_repair_find_result,
                    activeMatchOrdinal + 1, numberOfMatches));
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (TextUtils.isEmpty(pageTitle) || "专修资料".equals(pageTitle)) {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPdfUrl(url)) {
                    return openPdf(url);
                }

                return handleUrlOverride(url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or URL is cancelled. A PDF is handed off only from the main
                // frame; a PDF in an iframe goes through handleUrlOverride, which lets http(s)
                // load in place. Subframe about:blank and about:srcdoc are allowed so iframes with
                // inline content still render.
                if (request == null || request.getUrl() == null) {
                    return true;
                }

                String url = request.getUrl().toString();
                if (request.isForMainFrame() && isPdfUrl(url)) {
                    return openPdf(url);
                }

                if (!request.isForMainFrame()
                        && (ABOUT_BLANK.equals(url) || ABOUT_SRCDOC.equals(url))) {
                    return false;
                }

                return handleUrlOverride(url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page started after an error keeps the error panel up until loadUrl or back
                // navigation clears the flag.
                if (hasLoadError) {
                    return;
                }
                hasLoadError = false;
                errorLayout.setVisibility(View.GONE);
                showLoading(initialLoading);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (hasLoadError) {
                    return;
                }
                // Runs after every finish, including later navigations. The timeout is cleared
                // first, then the script is injected, and if the find bar is open the current
                // query runs again against the new page.
                finishInitialLoading();
                showLoading(false);
                if (diagramTouchScript != null) {
                    view.evaluateJavascript(diagramTouchScript, null);
                }
                if (findBar.getVisibility() == View.VISIBLE) {
                    scheduleFind(findInput.getText().toString());
                }
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures replace the page with the error panel; failed images or
                // scripts are ignored. A null error maps to ERROR_UNKNOWN, which shows the default
                // message.
                if (request != null && request.isForMainFrame()) {
                    showLoadError(error == null ? WebViewClient.ERROR_UNKNOWN : error.getErrorCode());
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private void loadUrl(String url) {
        // A PDF start URL never reaches the WebView; it goes straight to the PDF route.
        if (isPdfUrl(url)) {
            openPdf(url);
            return;
        }

        hasLoadError = false;
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        initialLoading = true;
        // Removing before posting keeps exactly one timeout pending, so a retry gets a full new 15
        // s window.
        mainHandler.removeCallbacks(initialLoadingTimeout);
        mainHandler.postDelayed(initialLoadingTimeout, INITIAL_LOAD_TIMEOUT_MS);
        showLoading(true);
        webView.loadUrl(url);
        // The analytics JS hook is given the same URL after the WebView starts loading it.
        JSHookAop.loadUrl(webView, url);
    }

    private boolean isPdfUrl(String url) {
        if (!isValidHttpUrl(url)) {
            return false;
        }

        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(PDF_EXTENSION);
    }

    /**
     * The return value is passed back from shouldOverrideUrlLoading. True means the navigation is
     * consumed, including when the activity is closing or a hand-off is already running. False is
     * returned for non-http(s) URLs so the WebView carries on.
     */
    private boolean openPdf(String url) {
        if (webView == null || isFinishing() || isDestroyed()) {
            return true;
        }

        if (openingPdf) {
            return true;
        }

        if (!isValidHttpUrl(url)) {
            return false;
        }

        openingPdf = true;
        // Cancelling the timeout and stopping the load keeps a late timeout from showing an error
        // during the hand-off.
        mainHandler.removeCallbacks(initialLoadingTimeout);
        webView.stopLoading();

        Uri pdfUri = Uri.parse(url);
        // Rebuilds the query without token and uid, keeping every other key with all its values in
        // order. For example, ?id=7&token=t&uid=u becomes ?id=7.
        Uri.Builder pdfUriBuilder = pdfUri.buildUpon().clearQuery();
        for (String key : pdfUri.getQueryParameterNames()) {
            if (PARAM_TOKEN.equals(key) || PARAM_UID.equals(key)) {
                continue;
            }
            for (String value : pdfUri.getQueryParameters(key)) {
                pdfUriBuilder.appendQueryParameter(key, value);
            }
        }
        pdfUri = pdfUriBuilder.build();

        Map<String, Object> arguments = new LinkedHashMap<>();
        arguments.put(KEY_URL, pdfUri.toString());
        arguments.put(KEY_TITLE, pageTitle);

        try {
            FlutterBoostFlutterDelegate.INSTANCE.pushFlutterRouteDelegate(
                    new FlutterBoostRouteOptions.Builder()
                            .pageName(PDF_VIEWER_ROUTE)
                            .arguments(arguments)
                            .build()
            );
            // Finishing only after the push returns without throwing means going back from the PDF
            // route does not return to this page.
            finish();
        } catch (Exception e) {
            openingPdf = false;
            Log.e(TAG, "Unable to open PDF reader", e);
            showLoadError(android.webkit.WebViewClient.ERROR_UNKNOWN);
        }

        return true;
    }

    private void retryLoad() {
        // Rebuilds from rawUrl, so stored credentials are read again at retry time.
        if (TextUtils.isEmpty(rawUrl) || !isValidHttpUrl(rawUrl)) {
            showLoadError(android.webkit.WebViewClient.ERROR_BAD_URL);
            return;
        }
        loadUrl(buildRequestUrl(rawUrl));
    }

    private boolean isValidHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url.trim());
        return (SCHEME_HTTP.equalsIgnoreCase(uri.getScheme()) || SCHEME_HTTPS.equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }

    private String buildRequestUrl(String url) {
        Uri uri = Uri.parse(url);
        LinkedHashMap<String, String> queryItems = new LinkedHashMap<>();

        for (String key : uri.getQueryParameterNames()) {
            if (isManagedQueryKey(key)) {
                continue;
            }

            List<String> values = uri.getQueryParameters(key);
            if (values == null || values.isEmpty()) {
                queryItems.put(key, EMPTY);
                continue;
            }

            StringBuilder value = new StringBuilder();
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    value.append(ALL_QUERY_VALUES_SEPARATOR);
                }
                value.append(values.get(i));
            }
            queryItems.put(key, value.toString());
        }

        // Token and uid are added only in the production network environment.
        if (NetworkEnvUtils.getInstance().isProduct()) {
            queryItems.put(PARAM_TOKEN, UserInfoUtil.INSTANCE.getToken());
            queryItems.put(PARAM_UID, UserInfoUtil.INSTANCE.getUid());
        }
        queryItems.put(KEY_SOURCE, SOURCE_APP);
        queryItems.put(KEY_SUB_SOURCE, SOURCE_APP_ANDROID);

        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (Map.Entry<String, String> item : queryItems.entrySet()) {
            builder.appendQueryParameter(item.getKey(), item.getValue());
        }

        return builder.build().toString();
    }

    private boolean isManagedQueryKey(String key) {
        return PARAM_TOKEN.equals(key)
                || PARAM_UID.equals(key)
                || KEY_SOURCE.equals(key)
                || KEY_SUB_SOURCE.equals(key);
    }

    private boolean handleUrlOverride(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        
        Uri uri = Uri.parse(url);

        if (url.startsWith("tel:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {
            }
            return true;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {
        }

        return true;
    }

    private void showLoading(boolean show) {
        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets both flags before stopping the WebView, so callbacks arriving later see the error
     * state. Clearing initialLoading also turns finishInitialLoading and the timeout handler into
     * no-ops.
     */
    private void showLoadError(int errorCode) {
        hasLoadError = true;
        initialLoading = false;
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.stopLoading();
        }
        mainHandler.removeCallbacks(initialLoadingTimeout);
        showLoading(false);
        errorMessageView.setText(getErrorMessage(errorCode));
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void finishInitialLoading() {
        // Acts at most once per loadUrl, since it clears initialLoading.
        if (!initialLoading || hasLoadError) {
            return;
        }

        initialLoading = false;
        mainHandler.removeCallbacks(initialLoadingTimeout);
        showLoading(false);
    }

    private void handleInitialLoadingTimeout() {
        // This guard covers a timeout that was already queued when the page finished or failed.
        if (initialLoading && !hasLoadError) {
            showLoadError(android.webkit.WebViewClient.ERROR_TIMEOUT);
        }
    }

    private void showFindBar() {
        titleView.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        findBar.setVisibility(View.VISIBLE);

        findInput.requestFocus();
        // The keyboard request is posted so it runs after the focus and visibility changes are
        // processed.
        findInput.post(() -> {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(findInput, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private void hideFindBar() {
        findBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged. The resulting empty scheduleFind cancels any
        // pending search and resets the result label.
        findInput.setText(EMPTY);
        webView.clearMatches();
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findInput.getWindowToken(), 0);
        // Moves focus to the WebView so the find field no longer holds it.
        webView.requestFocus();
    }

    private void scheduleFind(String query) {
        pendingFindQuery = query;
        // The runnable is queued on the WebView, and any earlier pending search is cancelled
        // first. An empty query clears the highlights immediately instead of searching.
        webView.removeCallbacks(findRunnable);
        if (TextUtils.isEmpty(query)) {
            webView.clearMatches();
            findResultView.setText(R.string.special_repair_find_no_result);
            return;
        }
        webView.postDelayed(findRunnable, FIND_DEBOUNCE_DELAY_MS);
    }

    private void findAll() {
        // Also called straight from the search key, skipping the delay. The null check covers a
        // runnable firing after onDestroy.
        if (webView != null && !TextUtils.isEmpty(pendingFindQuery)) {
            webView.findAllAsync(pendingFindQuery);
        }
    }

    private void toggleOrientation() {
        boolean isLandscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Locks portrait when currently landscape, and otherwise sensor landscape, which allows
        // either landscape side.
        setRequestedOrientation(isLandscape
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private String loadDiagramTouchScript() {
        try (java.io.InputStream inputStream = getAssets().open(DIAGRAM_TOUCH_SCRIPT_ASSET);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            StringBuilder script = new StringBuilder();
            String line;
            // readLine drops line endings, so '\n' is added back after each line; the result ends
            // with a newline. Any IOException yields null.
            while ((line = reader.readLine()) != null) {
                script.append(line).append('\n');
            }
            return script.toString();
        } catch (IOException exception) {
            Log.e(TAG, "Unable to load diagram touch adapter", exception);
            return null;
        }
    }

    private void updateOrientationButton(int orientation) {
        // The argument is the current orientation. In landscape the icon turns 90 degrees and the
        // description names the switch the next tap makes.
        boolean willBecomePortrait = orientation == Configuration.ORIENTATION_LANDSCAPE;
        orientationView.setRotation(willBecomePortrait ? 90f : 0f);
        orientationView.setContentDescription(getString(willBecomePortrait
                ? R.string.special_repair_switch_to_portrait
                : R.string.special_repair_switch_to_landscape));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientationButton(newConfig.orientation);
        if (webView != null) {
            // The resize waits until after the new layout. The state is checked again because the
            // activity may be destroyed before the post runs.
            webView.post(() -> {
                if (webView != null && !isFinishing() && !isDestroyed()) {
                    webView.evaluateJavascript(DIAGRAM_RESIZE_SCRIPT, null);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the find bar, then steps back in WebView history, clearing an error
        // panel so the earlier page shows. It leaves the activity only when there is no history.
        if (findBar.getVisibility() == View.VISIBLE) {
            hideFindBar();
            return;
        }

        if (webView != null && webView.canGoBack()) {
            if (hasLoadError) {
                hasLoadError = false;
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timeout, pending find and listeners are removed before destroy, so none of them
        // touch views afterwards. webView is then set to null, which the null checks elsewhere
        // depend on.
        mainHandler.removeCallbacks(initialLoadingTimeout);
        if (webView != null) {
            webView.removeCallbacks(findRunnable);
            webView.setFindListener(null);
            webView.setDownloadListener(null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Maps error codes to messages: host lookup gives the network message. Connect, IO and
     * timeout, including the 15 s initial-load timeout, give the timeout message. A bad URL,
     * including a missing intent URL, gives the bad-URL message. Unsupported scheme, unknown and
     * all other codes give the default message.
     */
    private int getErrorMessage(int errorCode) {
        if (errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP) {
            return R.string.special_repair_error_network;
        }

        if (errorCode == android.webkit.WebViewClient.ERROR_CONNECT
                || errorCode == android.webkit.WebViewClient.ERROR_IO
                || errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT) {
            return R.string.special_repair_error_timeout;
        }

        if (errorCode == android.webkit.WebViewClient.ERROR_BAD_URL) {
            return R.string.special_repair_error_bad_url;
        }

        return R.string.special_repair_error_default;
    }
}
