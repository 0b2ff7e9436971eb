package com.cyroria.kiotouch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;

/**
 * A single keyboard key view whose label, icon and visibility follow the keyboard's caps mode,
 * input state and input variation; attributes come from XML and -1 means "not set" for ints and
 * resource ids.
 */
public class Key extends FrameLayout {

    private String character;
    private int keycode;
    private ArrayList<String> altChars;
    private boolean showAltChar;
    /**
     * Bit mask of the states in which this key is shown; 1, 2 and 4 match the values passed to
     * setState, so a value of 3 shows the key in normal and first numeric state.
     */
    private int state;
    private int variation;
    private int exceptVariation;
    private int iconRes;
    private int iconShiftRes;
    private int iconCapsRes;
    private String text;
    private String numeric1Text;
    private String numeric2Text;
    private String altText;
    private boolean ignoreCaps;
    private boolean repeatable;
    private int textSize;
    private int altCharSize;
    private int backgroundRes;
    private int caps = 1;

    /**
     * Visibility needs both flags true; each setter updates only its own flag, so a key hidden by
     * one stays hidden until both allow it.
     */
    private boolean variationAllowed = true;
    private boolean stateAllowed = true;

    public Key(Context context) {
        super(context);
        keycode = -1;
        state = 1;
        variation = exceptVariation = -1;
        iconRes = iconShiftRes = iconCapsRes = -1;
        textSize = altCharSize = backgroundRes = -1;
        init();
    }

    /**
     * Runs after the attribute fields are filled in the XML constructor; the Context-only
     * constructor first sets the same defaults the XML constructor uses when attributes are absent.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.key, this, true);
        setSoundEffectsEnabled(false);
        TextView textView = findViewById(R.id.character);
        TextView altCharView = findViewById(R.id.alt_char);
        TextView altTextView = findViewById(R.id.alt_text);
        // Letters start in lower case unless ignoreCaps is set; setCaps changes them later.
        if (character != null) {
            textView.setText(ignoreCaps ? character : character.toLowerCase());
        }
        if (altChars != null) {
            // Only the first alternate character is drawn on the key; the rest of the list stays
            // available through getAltChars.
            if (showAltChar) {
                altCharView.setText(ignoreCaps ? altChars.get(0) : altChars.get(0).toLowerCase());
            }
        }
        if (iconRes != -1) {
            setIcon(iconRes);
        }
        if (backgroundRes != -1) {
            findViewById(R.id.key_background).setBackgroundResource(backgroundRes);
        }

        // Applied after the character, so a text attribute replaces the character label.
        if (text != null) {
            textView.setText(text);
        }
        // Keeps the label centred when its font size changes. For example, a 40px default size,
        // 10px top padding and a 24px textSize give 10 + (40 - 24) / 2 = 18px top and bottom
        // padding.
        if (textSize != -1) {
            float y = textView.getTextSize();
            float paddingVert = textView.getPaddingTop();
            float paddingHor = textView.getPaddingLeft();
            float actualPaddingVert = paddingVert + (y - textSize) / 2;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setPadding(
                    Math.round(paddingHor),
                    Math.round(actualPaddingVert),
                    Math.round(paddingHor),
                    Math.round(actualPaddingVert)
            );
        }

        // Right padding moves the main label away from the alternate text shown beside it.
        if (altText != null) {
            int padding = getResources().getDimensionPixelOffset(R.dimen.alt_text_padding);
            altTextView.setText(altText);
            textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    padding,
                    textView.getPaddingBottom()
            );
        }
    }

    public int getAltCharSize() {
        return altCharSize;
    }

    public ArrayList<String> getAltChars() {
        return altChars;
    }

    public String getCharacter() {
        return character;
    }

    public int getKeycode() {
        return keycode;
    }

    public boolean ignoreCaps() {
        return ignoreCaps;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setAltChars(ArrayList<String> altChars) {
        this.altChars = altChars;
    }

    /**
     * Has no effect on keys with ignoreCaps. Values other than 1, 2 or 4 change nothing, and a
     * missing icon for a mode leaves the current icon in place.
     */
    public void setCaps(int caps) {
        if (ignoreCaps) {
            return;
        }
        this.caps = caps;
        TextView textView = findViewById(R.id.character);
        TextView altCharView = findViewById(R.id.alt_char);

        // 1 = lower case, 2 = shift, 4 = caps lock
        switch (caps) {
            case 1:
                if (character != null) {
                    textView.setText(character.toLowerCase());
                }
                if (altChars != null && showAltChar) {
                    altCharView.setText(altChars.get(0).toLowerCase());
                }
                if (iconRes != -1) {
                    setIcon(iconRes);
                }

                break;

            case 2:
                if (character != null) {
                    textView.setText(character.toUpperCase());
                }
                if (altChars != null && showAltChar) {
                    altCharView.setText(altChars.get(0).toUpperCase());
                }
                if (iconShiftRes != -1) {
                    setIcon(iconShiftRes);
                }

                break;

            case 4:
                if (character != null) {
                    textView.setText(character.toUpperCase());
                }
                if (altChars != null && showAltChar) {
                    altCharView.setText(altChars.get(0).toUpperCase());
                }
                if (iconCapsRes != -1) {
                    setIcon(iconCapsRes);
                }
                break;
        }
    }

    /**
     * The resource must be a vector drawable, since it is loaded through VectorDrawableCompat.
     */
    public void setIcon(int res) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), res, null);
        ((ImageView)findViewById(R.id.icon)).setImageDrawable(drawable);
    }

    /**
     * The visibility check uses the key's state mask, but only the exact values 1, 2 and 4 change
     * the label; a combined value such as 3 only affects visibility.
     */
    public void setState(int state) {
        stateAllowed = (this.state & state) > 0;
        TextView textView = findViewById(R.id.character);

        // 1 = normal text, 2 = first numeric text, 4 = second numeric text
        switch (state) {
            case 1:
                if (text != null) {
                    textView.setText(text);
                }
                else if (character != null) {
                    textView.setText(ignoreCaps ? character : caps == 1 ? character.toLowerCase() : character.toUpperCase());
                }
                break;

            case 2:
                if (numeric1Text != null) {
                    textView.setText(numeric1Text);
                }
                break;

            case 4:
                if (numeric2Text != null) {
                    textView.setText(numeric2Text);
                }
                break;
        }

        setVisibility(variationAllowed && stateAllowed ? VISIBLE : GONE);
    }

    /**
     * exceptVariation takes priority over variation: the key is hidden for that one variation and
     * shown for all others. Otherwise a set variation shows the key only for an exact match.
     */
    public void setVariation(int variation) {
        if (exceptVariation != -1) {
            variationAllowed = exceptVariation != variation;
        }
        else if (this.variation != -1) {
            variationAllowed = this.variation == variation;
        }
        else {
            variationAllowed = true;
        }
        setVisibility(variationAllowed && stateAllowed ? VISIBLE : GONE);
    }

    public Key(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.Key,
                0, 0
        );

        try {
            character = a.getString(R.styleable.Key_character);
            keycode = a.getInt(R.styleable.Key_keycode, -1);
            // Each character of the string becomes one alternate, so "abc" gives ["a", "b", "c"].
            String strcas = a.getString(R.styleable.Key_altChars);
            if (strcas != null) {
                altChars = new ArrayList<String>();
                for (int i = 0; i < strcas.length(); i++) {
                    altChars.add(strcas.substring(i, i + 1));
                }
            }
            showAltChar = a.getBoolean(R.styleable.Key_showAltChar, false);
            // With no state attribute the mask is 1, so the key shows only in normal state.
            state = a.getInt(R.styleable.Key_state, 1);
            variation = a.getInt(R.styleable.Key_variation, -1);
            exceptVariation = a.getInt(R.styleable.Key_exceptVariation, -1);
            iconRes = a.getResourceId(R.styleable.Key_icon, -1);
            iconShiftRes = a.getResourceId(R.styleable.Key_iconShift, -1);
            iconCapsRes = a.getResourceId(R.styleable.Key_iconCaps, -1);
            text = a.getString(R.styleable.Key_text);
            numeric1Text = a.getString(R.styleable.Key_numeric1Text);
            numeric2Text = a.getString(R.styleable.Key_numeric2Text);
            altText = a.getString(R.styleable.Key_altText);
            ignoreCaps = a.getBoolean(R.styleable.Key_ignoreCaps, false);
            repeatable = a.getBoolean(R.styleable.Key_repeatable, false);
            textSize = a.getDimensionPixelSize(R.styleable.Key_textSize, -1);
            // With no altCharSize the main textSize is used, which may itself be -1.
            altCharSize = a.getDimensionPixelSize(R.styleable.Key_altCharSize, textSize);
            backgroundRes = a.getResourceId(R.styleable.Key_background, -1);
        }
        finally {
            // TypedArray must be recycled even when reading fails.
            a.recycle();
        }

        init();
    }
}
