/*
 * Re-exposes resource identifiers from the generated R class through nested holder classes grouped
 * by resource kind, so callers name them through AppResources rather than R directly. The
 * lowercase holders keep R's own entry names, while IdRes, LayoutRes, DialogLabels, DialogConfig,
 * Drawable and Styleable give some entries new names, such as closeButton for list_close_button.
 * The outer class and every holder have private constructors, so only the static fields are used.
 */
package app.res;

import app.resources.R;

/**
 * <p>The resource names the code uses, mapped to the identifiers aapt generates in
 * {@link app.resources.R}.</p>
 */
public final class AppResources {

    /**
     * Only the nested holders are used, so no instance is made.
     */
    private AppResources() {
        //NOP
    }

    /**
     * View ids, each the same int that R.id holds, so findViewById(AppResources.id.root) and
     * findViewById(R.id.root) find the same view.
     */
    public static final class id {
        public static final int root = R.id.root;
        public static final int content_view = R.id.content_view;
        public static final int back_btn = R.id.back_btn;
        public static final int close_btn = R.id.close_btn;
        public static final int indicator = R.id.indicator;
        public static final int nng_refresh_layout = R.id.nng_refresh_layout;
        public static final int nng_webview = R.id.nng_webview;

        private id() {
        }
    }

    /**
     * Layout resource ids, passed to an inflater or to setContentView.
     */
    public static final class layout {
        public static final int content_layout = R.layout.content_layout;
        public static final int frag_webview = R.layout.frag_webview;

        private layout() {
        }
    }

    /**
     * Color resource id; the color value itself comes from resolving it through a Context.
     */
    public static final class color {
        public static final int webview_background = R.color.webview_background;

        private color() {
        }
    }

    /**
     * Drawable resource id, in a holder separate from Drawable below, whose name differs only in
     * case.
     */
    public static final class drawable {
        public static final int progress_indeterminate = R.drawable.progress_indeterminate;

        private drawable() {
        }
    }

    /**
     * View ids under names of their own: list_ entries become backgroundFrame, closeButton and so
     * on, message_ entries become titleView, contentView and the button ids, while the screenshot
     * and nng_ entries keep R's names.
     */
    public static final class IdRes {
        public static final int backgroundFrame = R.id.list_background_frame;
        public static final int closeButton = R.id.list_close_button;
        public static final int descriptionText = R.id.list_description_text;
        public static final int itemList = R.id.list_item_list;
        public static final int headerSeparator = R.id.list_header_separator;
        public static final int headerText = R.id.list_header_text;
        public static final int titleView = R.id.message_title;
        public static final int contentView = R.id.message_content;
        public static final int buttonContainer = R.id.message_button_container;
        public static final int buttonDefaultNegative = R.id.message_button_negative;
        public static final int buttonDefaultNeutral = R.id.message_button_neutral;
        public static final int buttonDefaultPositive = R.id.message_button_positive;
        public static final int errorText = R.id.error_text;
        public static final int retryButton = R.id.retry_button;
        public static final int screenshot_detect_write_iv = R.id.screenshot_detect_write_iv;
        public static final int nng_title_text = R.id.nng_title_text;
        public static final int nng_nick_name = R.id.nng_nick_name;
        public static final int nng_create_at = R.id.nng_create_at;
        public static final int nng_buff_count = R.id.nng_buff_count;
        public static final int nng_comment_count = R.id.nng_comment_count;
        public static final int nng_image_thumb = R.id.nng_image_thumb;
        public static final int nng_thumb_outline = R.id.nng_thumb_outline;
        public static final int nng_attach_count = R.id.nng_attach_count;
        public static final int nng_attach_video = R.id.nng_attach_video;
        public static final int nng_item_line_bottom = R.id.nng_item_line_bottom;

        private IdRes() {
        }
    }

    /**
     * Layout ids, renamed where R's name starts with dialog_ (dialog_list becomes listDialog); the
     * rest keep R's name or a camel-case form of it.
     */
    public static final class LayoutRes {
        public static final int listDialog = R.layout.dialog_list;
        public static final int messageDialog = R.layout.dialog_message;
        public static final int headerLayout = R.layout.dialog_list_header;
        public static final int itemLayout = R.layout.dialog_list_item;
        public static final int dividerLayout = R.layout.dialog_list_divider;
        public static final int commonApiError = R.layout.common_api_error;
        public static final int screenshot_write_dialog = R.layout.screenshot_write_dialog;
        public static final int feed_item = R.layout.feed_item;
        public static final int feed_header_item = R.layout.feed_header_item;

        private LayoutRes() {
        }
    }

    /**
     * String resource ids, turned into text with a Context's getString.
     */
    public static final class DialogLabels {
        public static final int cancelButton = R.string.common_cancel;
        public static final int confirmButton = R.string.common_confirm;
        public static final int joinButton = R.string.common_join;
        public static final int loginButton = R.string.common_login;
        public static final int defaultErrorMessage = R.string.apiErrorDefaultMessage;
        public static final int permissionGrantDescription = R.string.permission_grant_description;
        public static final int permissionDenyDescription = R.string.permission_deny_description;

        private DialogLabels() {
        }
    }

    /**
     * Style resource ids: two themes and two window animation styles.
     */
    public static final class DialogConfig {
        public static final int popupTheme = R.style.PopupTheme;
        public static final int dialogTheme = R.style.DialogTheme;
        public static final int windowAnimations = R.style.PopupWindowAnimation;
        public static final int listWindowAnimation = R.style.ListWindowAnimation;

        private DialogConfig() {
        }
    }

    public static final class Drawable {
        public static final int indicatorDot = R.drawable.indicator_dot;

        private Drawable() {
        }
    }

    /**
     * AspectRatio and RoundRect are the attribute arrays passed to obtainStyledAttributes; each
     * int field is an index into the TypedArray that call returns, read with calls such as
     * getInt(Horizontal, default).
     */
    public static final class Styleable {
        public static final int[] AspectRatio = R.styleable.AspectRatio;
        public static final int Horizontal = R.styleable.AspectRatio_aspectHorizontal;
        public static final int Vertical = R.styleable.AspectRatio_aspectVertical;
        public static final int Type = R.styleable.AspectRatio_aspectType;
        public static final int MaxWidth = R.styleable.AspectRatio_aspectMaxWidth;
        public static final int MaxHeight = R.styleable.AspectRatio_aspectMaxHeight;
        public static final int Disable = R.styleable.AspectRatio_aspectDisable;
        public static final int[] RoundRect = R.styleable.RoundRect;
        /**
         * Indexes the TypedArray obtained with RoundRect, not with AspectRatio; using it on the
         * other array reads a different attribute.
         */
        public static final int CornerRadius = R.styleable.RoundRect_roundCornerRadius;

        private Styleable() {
        }
    }
}
