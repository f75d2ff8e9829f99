/*
 * Builds styled text for TextViews. createStyledSpannable and createSpannable put the given span
 * objects on every regex match through applySpans, the second after lowercasing text and pattern;
 * highlightColor colors each match case-insensitively with a new span per match; prependLogo puts
 * a bitmap span before a view's current text. The other methods are small factories for common
 * spans.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.nj.baijiayun.basic.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    public static void prependLogo(TextView textView, int drawableResId, int sizeDp, String prefixText) {
        // Square logo: the same size is used for width and height.
        prependLogoSized(textView, drawableResId, sizeDp, sizeDp, prefixText);
    }

    public static AbsoluteSizeSpan createAbsoluteSizeSpan(int size) {
        // size is in pixels, since the dip flag is false.
        return new AbsoluteSizeSpan(size, false);
    }

    public static SpannableString applySpansAndReturn(SpannableString spannable,
                                                      String text, String regex,
                                                      Object... spans) {
        // Styles spannable in place and returns that same object.
        applySpans(spannable, text, regex, spans);
        return spannable;
    }

    public static void prependLogoSized(TextView textView, int drawableResId,
                                        float widthDp, float heightDp,
                                        String prefixText) {
        // The bitmap is decoded with the view's resources, but its drawn size comes only from the
        // bounds set below.
        Bitmap bitmap = BitmapFactory.decodeResource(
                textView.getContext().getResources(), drawableResId);
        Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(widthDp), DensityUtils.dpToPx(heightDp));

        DrawableSpan logoSpan = new DrawableSpan(drawable, DrawableSpan.ALIGN_DEFAULT);

        CharSequence logoText = "logo";
        // The span covers all four characters of this placeholder text, which stays in the
        // resulting string.
        SpannableStringBuilder builder = new SpannableStringBuilder(logoText);
        builder.setSpan(logoSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The result reads logo, then prefixText, then the view's current text; calling again adds
        // another logo in front.
        builder.append(prefixText);
        builder.append(textView.getText());
        textView.setText(builder);
    }

    public static SpannableString createStyledSpannable(String text, String regex,
                                                        Object... spans) {
        SpannableString spannable = new SpannableString(text);
        // The return value is the same object as spannable, so it is ignored.
        applySpansAndReturn(spannable, text, regex, spans);
        return spannable;
    }

    public static SpannableString applySpansIgnoreCase(SpannableString spannable,
                                                       String text, String regex, Object... spans) {
        // Offsets found in the lowercased copy are applied to spannable, so text should be the
        // string spannable was built from.
        applySpans(spannable, text.toLowerCase(), regex.toLowerCase(), spans);
        return spannable;
    }

    public static SpannableString highlightColor(int color, String text, String regex) {
        String lowerText = text.toLowerCase();
        String lowerRegex = regex.toLowerCase();

        // regex is compiled as a pattern, so characters such as '.' or '(' act as pattern syntax.
        Pattern pattern = Pattern.compile(lowerRegex);
        Matcher matcher = pattern.matcher(lowerText);

        SpannableString spannable = new SpannableString(text);

        // A pattern that can match empty text gives zero-length spans at those positions.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE	// 等同于17
            );
        }

        return spannable;
    }

    public static ForegroundColorSpan foregroundColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }

    public static StyleSpan boldSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    /**
     * Case-insensitive counterpart of createStyledSpannable.
     */
    public static SpannableString createSpannable(String text, String regex, Object... spans) {
        SpannableString spannable = new SpannableString(text);
        applySpansIgnoreCase(spannable, text, regex, spans);
        return spannable;
    }

    private static SpannableString applySpans(SpannableString spannable, String text, String regex,
                                              Object[] spans) {
        // Every span object is set on the first match range; later matches get a copy of it,
        // since setting the same object again would move it. A match of zero length gives an
        // empty range.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            for (Object span : spans) {
                // Example: text "a b a", regex "a", one bold span: the match at 0–1 gets the span
                // itself, and the one at 4–5 finds it attached and gets a new wrapper from
                // CharacterStyle.wrap. A span already on spannable before the call is wrapped even
                // for the first match, and a span that is not a CharacterStyle is reused and ends
                // on the last match.
                Object set = span instanceof CharacterStyle && spannable.getSpanStart(span) >= 0
                        ? CharacterStyle.wrap((CharacterStyle) span) : span;
                // Exclusive at both ends, so text inserted at a match's edge doesn't take the
                // style.
                spannable.setSpan(set, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

}
