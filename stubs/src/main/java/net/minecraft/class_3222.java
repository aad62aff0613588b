// Stand-in for the game's server player (intermediary name class_3222): messages to it are printed.
package net.minecraft;

import java.io.PrintStream;
import java.util.UUID;

public record class_3222(String method_74861, UUID method_5667, double method_23317, double method_23318,
        double method_23321, PrintStream out) {
    public void method_64398(class_2561 text) {
        out.println("[to " + method_74861 + "] " + text.string());
    }

    public void method_43502(class_2561 text, boolean overlay) {
        method_64398(text);
    }
}
