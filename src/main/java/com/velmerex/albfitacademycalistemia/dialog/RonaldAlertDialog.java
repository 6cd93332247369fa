/*
 * Builds and shows a custom dialog from R.layout.alert. Builder setters only store values. build()
 * then picks a window theme from the animation, fills the title, message, icon and button texts
 * and colours, and wires both buttons so each one dismisses the dialog. It shows the dialog before
 * returning. Int settings left at 0 count as unset and keep the layout's defaults. The returned
 * RonaldAlertDialog only copies the builder's settings, after the dialog is already visible.
 */
package com.velmerex.albfitacademycalistemia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.albfitacademycalistemia.R;

public class RonaldAlertDialog {

    private int icon;
    private Animacion animation;
    private Icono visibility;
    private int nBtnColor;
    private boolean cancel;
    private int pBtnColor;
    private int bgColor;
    private Activity activity;
    private String title, message, positiveBtnText, negativeBtnText;
    private RonaldAlertDialogListener pListener, nListener;

    /**
     * Private, so instances come only from Builder.build(), which calls this after dialog.show().
     */
    private
    RonaldAlertDialog(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.activity = builder.activity;
        this.icon = builder.icon;
        this.animation = builder.animation;
        this.visibility = builder.visibility;
        this.pListener = builder.pListener;
        this.nListener = builder.nListener;
        this.positiveBtnText = builder.positiveBtnText;
        this.negativeBtnText = builder.negativeBtnText;
        this.pBtnColor = builder.pBtnColor;
        this.nBtnColor = builder.nBtnColor;
        this.bgColor = builder.bgColor;
        this.cancel = builder.cancel;
    }

    public static
    class Builder {
        /**
         * Holds the dialog from the latest build() call. Each build replaces it.
         */
        Dialog dialog;
        /**
         * When this stays null, the plain message is what the dialog shows.
         */
        private Spanned messageHtml = null;
        private int icon;
        private Animacion animation;
        private Icono visibility;
        private RonaldAlertDialogListener pListener, nListener;
        private int nBtnColor;
        private int pBtnColor;
        private int bgColor;
        private int pTextColor;
        private boolean cancel;
        private Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;

        public
        Builder(Activity activity) {
            this.activity = activity;
        }

        public
        Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public
        Builder setBackgroundColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public
        Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public
        Builder setMessageHtml(Spanned messageHtml) {
            this.messageHtml = messageHtml;
            return this;
        }

        public
        Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public
        Builder setTextColorPositive(int pTextColor) {
            this.pTextColor = pTextColor;
            return this;
        }

        public
        Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public
        Builder setNegativeBtnBackground(int nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        /**
         * A visibility of Gone, or never calling this, hides both the icon and the background view
         * in build().
         */
        public
        Builder setIcon(int icon, Icono visibility) {
            this.icon = icon;
            this.visibility = visibility;
            return this;
        }

        public
        Builder setAnimation(Animacion animation) {
            this.animation = animation;
            return this;
        }

        public
        Builder OnPositiveClicked(RonaldAlertDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public
        Builder OnNegativeClicked(RonaldAlertDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        /**
         * Without this call, cancel keeps Java's default of false, so back presses and outside
         * taps do not close the dialog.
         */
        public
        Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public
        RonaldAlertDialog build() {
            // Every branch below, including the POP one, creates a new dialog. A null animation
            // gets a Dialog with the activity's default theme.
            dialog = new Dialog(this.activity, R.style.PopTheme1);
            if (this.animation == Animacion.POP) {
                try {
                    dialog = new Dialog(this.activity, R.style.PopTheme1);
                } catch (Exception ignored) {
                }
            } else if (this.animation == Animacion.SIDE) {
                dialog = new Dialog(this.activity, R.style.SideTheme);
            } else if (this.animation == Animacion.SLIDE) {
                dialog = new Dialog(this.activity, R.style.SlideTheme);
            } else {
                dialog = new Dialog(this.activity);
            }
            // Android requires the window feature request to come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window lets the layout's own shape and colours show at the edges.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(this.cancel);
            dialog.setContentView(R.layout.alert);

            View background = dialog.findViewById(R.id.background);
            TextView tv_title = dialog.findViewById(R.id.title);
            TextView tv_message = dialog.findViewById(R.id.message);
            ImageView iv_icon = dialog.findViewById(R.id.icon);

            Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
            Button positiveBtn = dialog.findViewById(R.id.positiveBtn);

            tv_title.setText(this.title);
            tv_message.setText(this.message);
            // When both a plain message and an HTML message are set, the HTML one wins because it
            // is applied last.
            if (this.messageHtml != null) {
                tv_message.setText(this.messageHtml);
            }

            if (this.positiveBtnText != null) {
                positiveBtn.setText(this.positiveBtnText);
            }

            // The cast requires the layout's button background to be a GradientDrawable.
            // Recolouring that shape keeps its corners and outline.
            if (this.pBtnColor != 0) {
                ((GradientDrawable) positiveBtn.getBackground())
                        .setColor(this.pBtnColor);
            }
            if (this.nBtnColor != 0) {
                ((GradientDrawable) negativeBtn.getBackground())
                        .setColor(this.nBtnColor);
            }

            if (this.negativeBtnText != null) {
                negativeBtn.setText(this.negativeBtnText);
            }
            // If setIcon was never called, icon is 0.
            iv_icon.setImageResource(this.icon);

            if (this.visibility == Icono.Visible) {
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
                background.setVisibility(View.GONE);
            }

            // This is applied after the visibility check, so the colour is set even when the
            // background view was hidden above.
            if (this.bgColor != 0) {
                background.setBackgroundColor(this.bgColor);
            }

            if (this.pTextColor != 0) {
                positiveBtn.setTextColor(this.pTextColor);
            }

            // In both branches the dialog closes after the click. The listener runs first. The
            // handlers hold this dialog, not the field that a later build() replaces.
            final Dialog dialog = this.dialog;
            if (this.pListener != null) {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public
                    void onClick(View v) {
                        pListener.OnClick();
                        dialog.dismiss();
                    }
                });
            } else {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    public
                    @Override
                    void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // A negative listener makes the button visible. Without one, no click handler is
            // attached here, and the button keeps the layout's visibility and behaviour.
            if(this.nListener != null){
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    public
                    @Override
                    void onClick(View v) {
                        nListener.OnClick();
                        dialog.dismiss();
                    }
                });
            }

            // This tests the text, not the listener. If the negative button's text is empty, it is
            // hidden even when a listener was set above. The positive button's weight is then
            // raised to 100 so it fills the row.
            if(negativeBtn.getText().toString().equals("")){
                negativeBtn.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveBtn.getLayoutParams();
                params.weight = 100.0F;
                positiveBtn.setLayoutParams(params);
            }
            // The dialog is already on screen when build() returns, so the returned object is not
            // needed to show it.
            dialog.show();
            return new RonaldAlertDialog(this);
        }
    }
}
