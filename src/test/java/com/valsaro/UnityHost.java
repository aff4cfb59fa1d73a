/*
 * Runs the script named by the script system property. play(test) reads every line, skips blank
 * ones and # comments, and echoes the rest with "> ". It then hands the line to play(line), idles
 * the main looper and calls report. play(line) recognises a click, the one open FlurryAdsActivity
 * line, or a bridge call found by reflection, with its words converted by arguments. report
 * remembers a newly shown dialog in shownDialog, the only dialog click can press, so a click line
 * must follow the line whose dialog report printed.
 */
package com.valsaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.unityapprater.AppRaterBridge;
import com.valsaro.unityflurryads.FlurryAdsActivity;
import com.valsaro.unityflurryads.FlurryAdsBridge;
import com.valsaro.unitygoogleplaygameservices.GooglePlayGameServicesBridge;
import com.valsaro.unitysocialmediaplugin.UnitySocialMediaPluginBridge;
import com.valsaro.unityvungle.VungleAdsBridge;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the Unity engine's part and no more. It gives the bridges a plain Activity as
 * UnityPlayer.currentActivity and plays a script of calls, one line at a time, keeping one object
 * per bridge class as Unity's AndroidJavaObject does; after each line it runs the main looper and
 * prints the activities started and the dialog shown. The log, and with it what reached the game,
 * goes to standard output.
 * mvn -q test -Dtest=UnityHost -Dscript=example/calls.txt
 */
public class UnityHost extends GameTest {

    /**
     * Only these classes can start a script line, matched by exact simple name against its first
     * word.
     */
    private static final List<Class<?>> BRIDGES = List.of(AppRaterBridge.class, FlurryAdsBridge.class,
            GooglePlayGameServicesBridge.class, UnitySocialMediaPluginBridge.class, VungleAdsBridge.class);
    private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_NEGATIVE};
    /**
     * A word is either a double-quoted run, taken without its quotes and possibly holding spaces
     * or empty, or else a run of non-space characters; AppRaterBridge Foo "a b" 3 gives four
     * words.
     */
    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /**
     * Filled lazily by play, so fields a bridge sets on one line are seen by later lines.
     */
    private final Map<Class<?>, Object> bridges = new HashMap<>();
    private AlertDialog shownDialog;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                play(line);
                idle();
            } catch (Exception e) {
                // Method.invoke wraps what a bridge throws in InvocationTargetException, so its
                // cause is printed instead; the run goes on with the next line.
                System.out.println("cannot play " + line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
            report();
        }
    }

    private void play(String line) throws Exception {
        if (line.startsWith("click ")) {
            click(line.substring("click ".length()));
            return;
        }
        // Builds FlurryAdsActivity through its lifecycle on its own, not started from activity,
        // and prints the first child of its content frame, or null if it has none.
        if (line.equals("open FlurryAdsActivity")) {
            Intent intent = new Intent(activity, FlurryAdsActivity.class);
            Activity screen = Robolectric.buildActivity(FlurryAdsActivity.class, intent).setup().get();
            View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("opened FlurryAdsActivity with content view " + content);
            return;
        }
        List<String> words = new ArrayList<>();
        for (Matcher m = WORD.matcher(line); m.find(); ) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        Class<?> type = BRIDGES.stream().filter(c -> c.getSimpleName().equals(words.get(0))).findFirst()
                .orElseThrow(() -> new ClassNotFoundException("no bridge " + words.get(0)));
        Object bridge = bridges.get(type);
        if (bridge == null) {
            bridge = type.getConstructor().newInstance();
            bridges.put(type, bridge);
        }
        for (Method method : type.getMethods()) {
            // A bridge line with only one word makes words.get(1) throw, so the line is reported
            // as not playable. The first public method, inherited ones included, with that name
            // and argument count wins; getMethods has no fixed order, so overloads with equal
            // counts aren't told apart.
            if (method.getName().equals(words.get(1)) && method.getParameterCount() == words.size() - 2) {
                method.invoke(bridge, arguments(method.getParameterTypes(), words.subList(2, words.size())));
                return;
            }
        }
        throw new NoSuchMethodException("no method " + words.get(1) + " with " + (words.size() - 2) + " arguments");
    }

    /**
     * Text stays text and an int is parsed; any other class is made from its constructor that takes
     * the int, as the C# side makes an AndroidJavaObject to pass.
     */
    private static Object[] arguments(Class<?>[] types, List<String> words) throws Exception {
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = words.get(i);
            // For an int the word is parsed, so "1200" gives 1200. Any other type needs a public
            // constructor taking int, so a long or boolean parameter fails with
            // NoSuchMethodException, and a non-numeric word fails with NumberFormatException.
            arguments[i] = types[i] == String.class ? word
                    : types[i] == int.class ? Integer.valueOf(word)
                    : types[i].getConstructor(int.class).newInstance(Integer.parseInt(word));
        }
        return arguments;
    }

    private void click(String text) {
        for (int which : BUTTONS) {
            Button button = shownDialog == null ? null : shownDialog.getButton(which);
            // The label must match exactly; with no dialog yet, or the last one dismissed, every
            // button is skipped and the line fails.
            if (button != null && shownDialog.isShowing() && button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new IllegalStateException("no button " + text + " is showing");
    }

    private void report() {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started " + describe(intent));
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("  chooser over " + describe(inner));
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog still showing from an earlier line prints once; a newer one shown later
        // replaces it as click's target.
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            StringBuilder text = new StringBuilder("dialog \"" + shadowOf(dialog).getTitle() + "\": "
                    + shadowOf(dialog).getMessage() + " buttons:");
            for (int which : BUTTONS) {
                Button button = dialog.getButton(which);
                // AlertDialog hides a button that was given no label, so only the defined ones are
                // listed.
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    text.append(" [").append(button.getText()).append("]");
                }
            }
            System.out.println(text);
        }
    }

    private static String describe(Intent intent) {
        // Prints the action, MIME type, data and each extra by key; a chooser's extras also hold
        // the inner intent, which report prints again.
        StringBuilder text = new StringBuilder(intent.getAction() + " type=" + intent.getType()
                + " data=" + intent.getData());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                text.append(" ").append(key).append("=").append(intent.getExtras().get(key));
            }
        }
        return text.toString();
    }
}
