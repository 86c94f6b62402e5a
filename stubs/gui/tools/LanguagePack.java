// Stand-in for the host's translations: the English texts.
package gui.tools;

public class LanguagePack {
    private static final LanguagePack ENGLISH = new LanguagePack();

    public static LanguagePack getTextResource() {
        return ENGLISH;
    }

    public String variableNameAlreadyExists() {
        return "A variable with this name already exists.";
    }
}
