/*
 * Builds a full-screen dialog that reports a detection and cannot be cancelled, then ends the
 * app's process. The exit comes either when the user taps the confirm button or when a ten-second
 * countdown runs out. The static show checks that the context is a live Activity and calls create,
 * which builds the view tree from nested layout builders and sets up the dialog window. The
 * instance show then displays the dialog and schedules the countdown. Both show methods go through
 * runOnUiThread. The countdown finds its number label through a shared tag, and both exit paths
 * end in finishApp.
 */
package com.mellavo.ms7;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 탐지 알림 팝업 생성기.
 *
 * 중앙 정렬 카드형 단일 팝업이며, 10초 카운트다운 후 앱을 강제 종료한다.
 * 외부 라이브러리를 사용하지 않고 뷰를 프로그래밍 방식으로 구성한다.
 */
public class DetectionPopup {

    /**
     * Number of one-second ticks before the forced exit. startCountdown posts
     * SHUTDOWN_TIME_IN_SECONDS + 1 callbacks, and the last one calls finishApp.
     */
    private static final int SHUTDOWN_TIME_IN_SECONDS = 10;
    /**
     * Tag set on the countdown label in createConfirmCountView and looked up again in
     * startCountdown. Both sides must use this same object, because findViewWithTag matches by
     * equals.
     */
    private static final String COUNT_VIEW_TAG = D.lii("");
    /**
     * Context kept from create and later passed to startCountdown, whose final tick calls
     * finishApp with it.
     */
    private final Context mContext;
    /**
     * Dialog already set up by create; it appears on screen only through show().
     */
    private final Dialog mDialog;
    /**
     * Root of the view tree (the full-screen overlay). startCountdown searches it for the tagged
     * count label.
     */
    private final View mContentView;

    /**
     * Private, so instances come only from create, which has already set up the window and
     * content.
     */
    private DetectionPopup(Context context, Dialog dialog, View contentView) {
        mContext = context;
        mDialog = dialog;
        mContentView = contentView;
    }

    /**
     * 팝업 다이얼로그를 생성한다 (표시는 show()에서).
     */
    public static DetectionPopup create(
            Context context,
            CharSequence packageName,
            CharSequence hash,
            CharSequence message,
            CharSequence confirmButtonText
    ) {
        // A Dialog needs an Activity-backed context to attach its window. The static show enforces
        // this, but direct callers of create must supply such a context themselves.
        Dialog dialog = new Dialog(context);
        // The listener passed here is the only path from a button tap to finishApp;
        // createConfirmView attaches it to the button's click.
        View content = createPopupView(
                context,
                packageName,
                hash,
                message,
                confirmButtonText,
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 실제 앱 종료
                        finishApp(context);
                    }
                }
        );
        dialog.setContentView(content);

        // WindowManager.LayoutParams는 화면(창) 자체에 대한 설정값이다.
        WindowManager.LayoutParams windowLayout = new WindowManager.LayoutParams();
        // Matching the parent in both directions makes the semi-transparent overlay fill the
        // screen instead of wrapping the card.
        windowLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayout.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayout.gravity = Gravity.CENTER;
        Window window = dialog.getWindow();
        // getWindow can return null. In that case the popup still shows, but with default window
        // sizing and background and without the system bar matching.
        if (window != null) {
            window.setAttributes(windowLayout);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   // 배경 투명화 (카드 자체 배경으로 표시)
            // Copies the calling Activity's status and navigation bar visibility onto the dialog
            // window, so an immersive Activity keeps its bars hidden under the popup.
            setupSystemBarsBehavior(context, window);
        }

        // 바깥 영역 터치나 뒤로 가기로 닫히지 않게 설정
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths disabled, the dialog can be left only through the confirm button
        // or the countdown, and both call finishApp.
        dialog.setCancelable(false);

        // The dialog is not visible yet. The caller must call show() to display it and start the
        // countdown.
        return new DetectionPopup(context, dialog, content);
    }

    /**
     * UI 스레드에서 팝업을 생성해 표시한다. Activity가 아니거나 종료 중이면 표시하지 않는다.
     */
    public static void show(Context context, CharSequence name, CharSequence code, CharSequence message,
            CharSequence confirmText) {
        // On the main thread this runs at once; from other threads it is posted to the main
        // looper, so the Activity checks below see its state when the post runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-Activity context cannot host the dialog window, so this case skips the
                // popup and no countdown is ever started.
                if (!(context instanceof Activity)) {
                    return;
                }
                // An Activity that is already finishing also gets no popup and no countdown.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                create(context, name, code, message, confirmText).show();
            }
        });
    }

    /**
     * 팝업을 화면에 표시하고 종료 카운트다운을 시작한다.
     */
    public void show() {
        // Showing a dialog touches views, so this is routed to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAndStartCountdown();
            }
        });
    }

    private void showAndStartCountdown() {
        // The dialog appears first, then the countdown callbacks are scheduled. The count label
        // already exists because create built the whole tree.
        mDialog.show();
        startCountdown(mContext, mContentView);
    }

    // =====================================================================
    // 팝업 구성 요소
    // =====================================================================

    // 전체 화면 오버레이 위에 카드를 올린다.
    private static View createPopupView(
            Context context,
            CharSequence name,
            CharSequence code,
            CharSequence message,
            CharSequence confirmText,
            OnConfirmListener onConfirm
    ) {
        ViewGroup fullScreen = createFullScreenView(context);
        // This one-argument overload builds only the white card; the outer method with the same
        // name builds the whole tree.
        ViewGroup wrapper = createPopupView(context);
        ViewGroup.LayoutParams wrapperParams = createPopupLayoutParams(context);
        wrapper.addView(
                createContentView(context, name, code, message, confirmText, onConfirm),
                createContentLayoutParams(context)
        );
        // Adding the card with RelativeLayout params lets the overlay's CENTER gravity place it in
        // the middle of the screen.
        fullScreen.addView(wrapper, wrapperParams);
        return fullScreen;
    }

    /**
     * 전체 화면 오버레이 (반투명 검정 배경, 팝업을 화면 중앙에 배치)
     */
    private static ViewGroup createFullScreenView(Context context) {
        // Alpha 153 out of 255 makes the black backdrop about 60 percent opaque, dimming the
        // Activity behind the card.
        RelativeLayout layout = createRelativeLayout(context, Color.argb(153, 0, 0, 0));
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    /**
     * 중앙 카드 (흰색 둥근 모서리 + 그림자)
     */
    private static ViewGroup createPopupView(Context context) {
        GradientDrawable drawable = createRoundedRectangleDrawable(context, Color.WHITE, 28f);
        RelativeLayoutOptions options = new RelativeLayoutOptions();
        options.background = drawable;
        // Elevation is given in dp here; createRelativeLayout converts it to pixels and applies it
        // only on API 21 and up.
        options.elevation = 30f;
        return createRelativeLayout(context, options);
    }

    // 카드 크기: 너비 320dp, 좌우 margin 20dp
    private static ViewGroup.LayoutParams createPopupLayoutParams(Context context) {
        // At density 2.0, 320dp becomes 640 pixels. The int cast drops fractions, so 20dp at
        // density 2.625 (52.5) becomes 52.
        int width = (int) dpToPixel(context, 320);
        int leftMargin = (int) dpToPixel(context, 20);
        int rightMargin = (int) dpToPixel(context, 20);
        // WRAP_CONTENT height lets the card grow with the length of the message text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        return params;
    }

    // 카드 안쪽 콘텐츠: 좌우 margin 24dp
    private static ViewGroup.LayoutParams createContentLayoutParams(Context context) {
        // These margins inset the content column from the card's left and right edges. Top and
        // bottom spacing comes from the header and bottom-row margins instead.
        int leftMargin = (int) dpToPixel(context, 24);
        int rightMargin = (int) dpToPixel(context, 24);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        return params;
    }

    // 헤더 / 본문 / 하단 버튼을 세로로 배치
    private static View createContentView(
            Context context,
            CharSequence packageName,
            CharSequence hash,
            CharSequence message,
            CharSequence confirmText,
            OnConfirmListener onConfirm
    ) {
        View title = createHeaderView(context);
        ViewGroup.LayoutParams titleParams = createHeaderLayoutParams(context);

        View body = createBodyView(context, packageName, hash, message);
        ViewGroup.LayoutParams bodyParams = createBodyLayoutParams();

        View bottom = createBottomView(context, confirmText, onConfirm);
        ViewGroup.LayoutParams bottomParams = createBottomLayoutParams(context);

        // The order of the addView calls sets the top-to-bottom order: header, body, then button
        // row.
        LinearLayout column = createLinearLayout(context, LinearLayout.VERTICAL);
        column.addView(title, titleParams);
        column.addView(body, bodyParams);
        column.addView(bottom, bottomParams);
        return column;
    }

    // ---- 헤더: 앱 아이콘 + 제목 (가로 배치) ----

    private static ViewGroup.LayoutParams createHeaderLayoutParams(Context context) {
        // The 24dp top margin spaces the header from the card's top edge, and the 20dp bottom
        // margin spaces it from the body.
        int topMargin = (int) dpToPixel(context, 24);
        int bottomMargin = (int) dpToPixel(context, 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }

    private static View createHeaderView(Context context) {
        View iconView = createIconView(context);
        ViewGroup.LayoutParams iconParams = createIconLayoutParams(context);
        View titleView = createTitleView(context);
        ViewGroup.LayoutParams titleParams = createTitleLayoutParams(context);

        // Horizontal row: the icon goes on the left, the text column to its right.
        LinearLayout layout = createLinearLayout(context, LinearLayout.HORIZONTAL);
        layout.addView(iconView, iconParams);
        layout.addView(titleView, titleParams);
        return layout;
    }

    // 아이콘은 40dp 고정 크기
    private static ViewGroup.LayoutParams createIconLayoutParams(Context context) {
        int width = (int) dpToPixel(context, 40);
        int height = (int) dpToPixel(context, 40);
        return new LinearLayout.LayoutParams(width, height);
    }

    // 앱 아이콘을 PackageManager에서 가져옴
    private static View createIconView(Context context) {
        // getApplicationIcon returns null when the package lookup fails, leaving the ImageView
        // empty but still 40dp square.
        return createImageView(context, getApplicationIcon(context));
    }

    private static ImageView createImageView(Context context, Drawable iconDrawable) {
        ImageView imageIcon = new ImageView(context);
        imageIcon.setImageDrawable(iconDrawable);
        return imageIcon;
    }

    // 아이콘 오른쪽 10dp 간격
    private static ViewGroup.LayoutParams createTitleLayoutParams(Context context) {
        int leftMargin = (int) dpToPixel(context, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = leftMargin;
        return params;
    }

    // 경고 문구 + 저작권 문구 (세로 배치)
    private static View createTitleView(Context context) {
        View secureWarningView = createSecureWarningView(context);
        ViewGroup.LayoutParams secureWarningLayoutParams = createSecureWraningLayoutParams();
        View copyrightView = createCopyrightView(context);
        ViewGroup.LayoutParams copyrightParams = createCopyrightLayoutParams();

        LinearLayout layout = createLinearLayout(context, LinearLayout.VERTICAL);
        layout.addView(secureWarningView, secureWarningLayoutParams);
        layout.addView(copyrightView, copyrightParams);
        return layout;
    }

    private static ViewGroup.LayoutParams createSecureWraningLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createSecureWarningView(Context context) {
        // The title text is produced at run time by decodeWarningString, and it is the largest and
        // heaviest text in the popup.
        return createTextView(
                context,
                decodeWarningString(""),
                20f,
                Color.rgb(34, 34, 34),
                700,
                Gravity.CENTER_VERTICAL
        );
    }

    private static ViewGroup.LayoutParams createCopyrightLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createCopyrightView(Context context) {
        // Text comes from decodeCopyrightString, drawn smaller and lighter than the warning line
        // as secondary text.
        return createTextView(
                context,
                decodeCopyrightString(""),
                12f,
                Color.rgb(170, 170, 170),
                400,
                Gravity.CENTER_VERTICAL
        );
    }

    // ---- 본문: 패키지명 + 코드 + 메시지 ----

    private static ViewGroup.LayoutParams createBodyLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createBodyView(Context context, CharSequence packageName, CharSequence hash, CharSequence message) {
        View nameRow = createNameView(context, packageName);
        ViewGroup.LayoutParams nameLp = createNameLayoutParams();

        View codeRow = createCodeView(context, hash);
        ViewGroup.LayoutParams codeParams = createCodeLayoutParams();

        View messageCard = createMessageView(context, message);
        ViewGroup.LayoutParams messageCardLp = createMessageLayoutParams(context);

        // Rows run top to bottom: package name, hash, then message. Only the message row gets
        // vertical margins.
        LinearLayout column = createLinearLayout(context, LinearLayout.VERTICAL);
        column.addView(nameRow, nameLp);
        column.addView(codeRow, codeParams);
        column.addView(messageCard, messageCardLp);

        return column;
    }

    private static ViewGroup.LayoutParams createNameLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createNameView(Context context, CharSequence packageName) {
        // Drawn in the same blue as the confirm button, in bold, to set the package name apart
        // from the hash below it.
        return createTextView(
                context,
                packageName,
                14f,
                Color.rgb(18, 93, 230),
                700
        );
    }

    private static ViewGroup.LayoutParams createCodeLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createCodeView(Context context, CharSequence hash) {
        return createTextView(
                context,
                hash,
                14f,
                Color.rgb(34, 34, 34),
                400
        );
    }

    // 메시지 위아래 8dp 간격
    private static ViewGroup.LayoutParams createMessageLayoutParams(Context context) {
        int topMargin = (int) dpToPixel(context, 8);
        int bottomMargin = (int) dpToPixel(context, 8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }

    private static View createMessageView(Context context, CharSequence message) {
        // The message is a grey TextView of wrap-content width, so long text wraps within the
        // card's content width.
        return createTextView(
                context,
                message,
                14f,
                Color.rgb(85, 85, 85),
                400
        );
    }

    // ---- 하단: 확인 버튼 (가운데 정렬) ----

    private static ViewGroup.LayoutParams createBottomLayoutParams(Context context) {
        // The 24dp bottom margin equals the header's top margin, giving equal spacing at the
        // card's top and bottom edges.
        int topMargin = (int) dpToPixel(context, 12);
        int bottomMargin = (int) dpToPixel(context, 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }

    private static View createBottomView(Context context, CharSequence confirmText, OnConfirmListener onConfirm) {
        View confirmView = createConfirmView(context, confirmText, onConfirm);
        ViewGroup.LayoutParams confirmParams = createConfirmLayoutParams();

        // The row spans the card width (MATCH_PARENT from createBottomLayoutParams), and
        // CENTER_HORIZONTAL gravity centers the wrap-content button inside it.
        RelativeLayoutOptions options = new RelativeLayoutOptions();
        options.gravity = Gravity.CENTER_HORIZONTAL;
        RelativeLayout layout = createRelativeLayout(context, options);
        layout.addView(confirmView, confirmParams);
        return layout;
    }

    private static ViewGroup.LayoutParams createConfirmLayoutParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
    }

    // 확인 텍스트 + 카운트다운 숫자를 담은 둥근 파란 버튼
    private static View createConfirmView(Context context, CharSequence text, OnConfirmListener onConfirm) {
        View confirmTextView = createConfirmTextView(context, text);
        ViewGroup.LayoutParams confirmTextParams = createConfirmTextLayoutParams();

        View confirmCountView = createConfirmCountView(context);
        ViewGroup.LayoutParams confirmCountParams = createConfirmCountLayoutParams(context);

        // 버튼 드로어블 생성 (둥근 코너)
        GradientDrawable confirmDrawable = createRoundedRectangleDrawable(
                context,
                Color.rgb(18, 93, 230),
                100f
        );

        // Padding is in pixels, already converted: 36dp on each side and 12dp above and below the
        // text.
        Padding padding = new Padding();
        padding.left = (int) dpToPixel(context, 36);
        padding.top = (int) dpToPixel(context, 12);
        padding.right = (int) dpToPixel(context, 36);
        padding.bottom = (int) dpToPixel(context, 12);

        // The 100dp corner radius is larger than half the padded button height, so the ends draw
        // as full semicircles.
        LinearLayoutOptions linearLayoutOptions = new LinearLayoutOptions();
        linearLayoutOptions.background = confirmDrawable;
        linearLayoutOptions.padding = padding;
        linearLayoutOptions.orientation = LinearLayout.HORIZONTAL;

        // The whole LinearLayout is the click target, so a tap on either the label or the number
        // fires the listener.
        LinearLayout confirmLayout = createLinearLayout(context, linearLayoutOptions);
        confirmLayout.addView(confirmTextView, confirmTextParams);
        confirmLayout.addView(confirmCountView, confirmCountParams);

        // 버튼 클릭 리스너 설정
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the button inert instead of throwing.
                if (onConfirm != null) {
                    onConfirm.onConfirm();
                }
            }
        });

        return confirmLayout;
    }

    private static ViewGroup.LayoutParams createConfirmTextLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    private static View createConfirmTextView(Context c, CharSequence text) {
        int textColor = Color.rgb(255, 255, 255);
        return createTextView(c, text, 14f, textColor, 700, Gravity.CENTER_VERTICAL); // 700: BOLD
    }

    // 확인 텍스트 오른쪽 4dp 간격
    private static ViewGroup.LayoutParams createConfirmCountLayoutParams(Context context) {
        // The 4dp gap separates the countdown number from the confirm label.
        int leftMargin = (int) dpToPixel(context, 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = leftMargin;
        return params;
    }

    // 카운트다운 숫자 뷰 (태그로 다시 찾아 갱신한다)
    private static View createConfirmCountView(Context context) {
        int textColor = Color.rgb(255, 255, 255);
        // Starts at 9 because the first countdown tick runs with zero delay and also writes 9
        // (count 10 minus one). The label then reaches 0 after nine seconds.
        TextView countView = createTextView(context, String.valueOf(9), 14f, textColor, 700, Gravity.CENTER_VERTICAL);
        countView.setTag(COUNT_VIEW_TAG);
        return countView;
    }

    // =====================================================================
    // 헬퍼 메서드
    // =====================================================================

    private static TextView createTextView(
            Context context,
            CharSequence text,
            Float textSizeSp,
            Integer textColor,
            Integer textStyle
    ) {
        // Passes a null gravity, so the text view keeps its default gravity.
        return createTextView(context, text, textSizeSp, textColor, textStyle, null);
    }

    // textStyle은 글꼴 굵기 (400: 보통, 700: 굵게), API 28 이상에서만 적용
    private static TextView createTextView(
            Context context,
            CharSequence text,
            Float textSizeSp,
            Integer textColor,
            Integer textStyle,
            Integer gravity) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // SP units scale with the user's font-size setting as well as screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
        if (Build.VERSION.SDK_INT >= 28 && textStyle != null) {
            // A null family passed to Typeface.create means the default typeface, given the
            // requested weight and no italics.
            textView.setTypeface(Typeface.create((Typeface) null, textStyle, false));
        }
        if (gravity != null) {
            textView.setGravity(gravity);
        }
        return textView;
    }

    private static LinearLayout createLinearLayout(Context context, int orientation) {
        LinearLayoutOptions options = new LinearLayoutOptions();
        options.orientation = orientation;
        // Only the orientation differs from the LinearLayoutOptions defaults; background and
        // padding stay null and are skipped.
        return createLinearLayout(context, options);
    }

    private static LinearLayout createLinearLayout(Context context, LinearLayoutOptions options) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(options.orientation);
        if (options.background != null) {
            layout.setBackground(options.background);
        }
        if (options.padding != null) {
            layout.setPadding(
                    options.padding.left,
                    options.padding.top,
                    options.padding.right,
                    options.padding.bottom
            );
        }
        return layout;
    }

    private static RelativeLayout createRelativeLayout(Context context, Integer backgroundColor) {
        RelativeLayoutOptions options = new RelativeLayoutOptions();
        options.backgroundColor = backgroundColor;
        return createRelativeLayout(context, options);
    }

    /**
     * If both background and backgroundColor are set, the color is applied second and replaces the
     * drawable.
     */
    private static RelativeLayout createRelativeLayout(Context context, RelativeLayoutOptions options) {
        RelativeLayout layout = new RelativeLayout(context);

        if (options.background != null) {
            layout.setBackground(options.background);
        }
        if (options.backgroundColor != null) {
            layout.setBackgroundColor(options.backgroundColor);
        }
        // setElevation exists only from API 21. Below that the card has no shadow.
        if (options.elevation != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layout.setElevation(dpToPixel(context, options.elevation));
        }
        if (options.gravity != null) {
            layout.setGravity(options.gravity);
        }
        if (options.padding != null) {
            layout.setPadding(
                    options.padding.left,
                    options.padding.top,
                    options.padding.right,
                    options.padding.bottom
            );
        }

        return layout;
    }

    /**
     * 둥근 사각형 배경 드로어블 생성 (모서리 반경은 dp 단위)
     */
    private static GradientDrawable createRoundedRectangleDrawable(Context context, Integer backgroundColor, Float cornerRadiusInDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Converts the radius from dp like other sizes, so the corner radius looks the same on any
        // screen density.
        drawable.setCornerRadius(dpToPixel(context, cornerRadiusInDp));
        drawable.setColor(backgroundColor);
        return drawable;
    }

    private static float dpToPixel(Context context, float dp) {
        // Multiplies dp by the display density; for example, 28dp at density 3.0 gives 84.0
        // pixels.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    private static Drawable getApplicationIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo;
            // From API 33 the PackageInfoFlags overload is used. Flags of 0 request no extra
            // package detail, which is enough to reach applicationInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = pm.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                );
            } else {
                packageInfo = pm.getPackageInfo(
                        packageName,
                        0
                );
            }

            return packageInfo.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields a null icon, which createImageView sets as an empty image.
            return null;
        }
    }

    // 홈 화면으로 이동한 뒤 앱 프로세스 종료
    private static void finishApp(Context context) {
        // The intent action comes from decodeActionString and its category from D.Iil.
        Intent intent = new Intent(decodeActionString(""));
        intent.addCategory(D.Iil(""));
        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The activity start is requested before the process is killed; nothing in this class runs
        // after the kill, and pending countdown callbacks die with the process.
        Process.killProcess(Process.myPid());
    }

    // ---- 시스템 바 ----

    // 팝업 창의 시스템 바 상태를 호출한 Activity 창과 맞춘다.
    private static void setupSystemBarsBehavior(Context context, Window window) {
        // Without an Activity there is no window to copy from, so the dialog keeps its default
        // system bars.
        if (!(context instanceof Activity)) {
            return;
        }
        Window activityWindow = ((Activity) context).getWindow();
        if (activityWindow == null) {
            return;
        }
        // The Activity's decor view is the source of the bar state, and the dialog's decor view is
        // the target.
        setupSystemBarsBehavior(activityWindow.getDecorView(), window.getDecorView());
    }

    private static void setupSystemBarsBehavior(View windowDecorView, View controllerTarget) {
        // WindowInsetsController exists from API 30. Older versions copy the visibility flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Visibility is read from the Activity window's insets and applied per bar type to the
            // dialog's controller.
            WindowInsets insets = windowDecorView.getRootWindowInsets();
            WindowInsetsController controller = controllerTarget.getWindowInsetsController();
            if (controller == null) {
                return;
            }
            // 상태 바: 원래 창에서 보이면 표시, 아니면 숨김
            if (insets.isVisible(WindowInsets.Type.statusBars())) {
                controller.show(WindowInsets.Type.statusBars());
            } else {
                controller.hide(WindowInsets.Type.statusBars());
            }
            // 네비게이션 바: 원래 창에서 보이면 표시, 아니면 숨김
            if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                controller.show(WindowInsets.Type.navigationBars());
            } else {
                controller.hide(WindowInsets.Type.navigationBars());
            }
            // 숨긴 시스템 바는 스와이프 시 잠시 보임
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // Before API 30, the Activity's system UI visibility flags are copied as one integer,
            // carrying fullscreen, hide-navigation and immersive bits together.
            controllerTarget.setSystemUiVisibility(windowDecorView.getSystemUiVisibility());
        }
    }

    // ---- UI 스레드 ----

    private static boolean isOnUiThread() {
        // Threads without a looper return null from myLooper, which compares unequal and sends the
        // action through the posting path.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static void runOnUiThread(Runnable action) {
        if (isOnUiThread()) {
            action.run();
            return;
        }
        // post returns at once, so callers off the main thread do not wait for the action to
        // finish.
        new Handler(Looper.getMainLooper()).post(action);
    }

    // ---- 카운트다운 ----

    // 카운트다운 뷰는 버튼 안에서 생성되므로 태그로 다시 찾는다.
    private static void startCountdown(Context context, View bottomRow) {
        // findViewWithTag searches the whole tree from the overlay root. The cast expects the
        // tagged view to be the TextView from createConfirmCountView.
        startCountdown(context, (TextView) bottomRow.findViewWithTag(COUNT_VIEW_TAG));
    }

    // 1초마다 숫자를 줄이고, 마지막에 앱을 종료한다.
    private static void startCountdown(Context context, TextView countView) {
        // All eleven callbacks are posted up front with delays of 0, 1000, up to 10000 ms on a
        // single main-looper handler.
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i <= SHUTDOWN_TIME_IN_SECONDS; i++) {
            // count runs 10 down to 0 as i goes 0 to 10. For example, i=3 gives count 7, shown as
            // 6 at the three-second mark; i=10 gives 0, which exits.
            int count = SHUTDOWN_TIME_IN_SECONDS - i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (count > 0) {
                        countView.setText(String.valueOf(count - 1));
                    } else {
                        finishApp(context);
                    }
                }
            }, i * 1000L);
        }
    }

    // ---- 문자열 복호화 ----

    public static String decodeActionString(String s) {
        // Each output char has two halves. The high byte is the input's high byte XORed with the
        // key from D.lij; the low byte is the input's low byte XORed with one byte of VV.ll1.
        char[] cs = new char[s.length()];
        int key = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            // By Java precedence the shift is (i * 8) % 32, so successive chars use shifts 0, 8,
            // 16 and 24, then repeat; index 5 shifts by 8. The last & 0xff keeps one byte before
            // it is ORed with the masked high byte.
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (VV.ll1 >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    public static String decodeTagString(String s) {
        // Same char-building scheme as decodeActionString, with the key from D.jj1 and the
        // low-byte constant VV.iIj.
        char[] cs = new char[s.length()];
        int key = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (VV.iIj >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    public static String decodeCopyrightString(String s) {
        // Same scheme as decodeActionString and the same key source D.lij, but the low bytes come
        // from VV.il1.
        char[] cs = new char[s.length()];
        int key = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (VV.il1 >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    public static String decodeWarningString(String s) {
        // Same scheme as decodeTagString and the same key source D.jj1, but the low bytes come
        // from VV.Iii.
        char[] cs = new char[s.length()];
        int key = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            cs[i] = (char) ((charAt ^ key) & 0xff00 | (VV.Iii >> i * 8 % 32 ^ charAt & 0xff) & 0xff);
        }
        return new String(cs);
    }

    /**
     * Callback fired by a click on the confirm button; create supplies one that calls finishApp.
     */
    interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Boxed fields let null mean "leave unset", so createRelativeLayout applies only the options
     * that were filled in.
     */
    static class RelativeLayoutOptions {
        Drawable background;
        Integer backgroundColor;
        Float elevation;
        Integer gravity;
        Padding padding;
    }

    /**
     * Values are pixels already converted from dp; every side defaults to 0.
     */
    static class Padding {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
    }

    static class LinearLayoutOptions {
        int orientation;
        Drawable background;
        Padding padding;

        /**
         * Defaults to vertical, so a caller that sets only background and padding still gets a
         * column.
         */
        LinearLayoutOptions() {
            orientation = LinearLayout.VERTICAL;
        }
    }
}
