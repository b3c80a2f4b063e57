package com.caltara.potencias.itemeditor;

/** Acción de input de texto solicitada desde el editor de items. */
public enum EditorTextAction {
    RENAME("gui.potencias.item_editor.prompt_rename"),
    ADD_LORE("gui.potencias.item_editor.prompt_lore"),
    CUSTOM_MODEL_DATA("gui.potencias.item_editor.prompt_cmd");

    private final String promptKey;
    EditorTextAction(String promptKey) { this.promptKey = promptKey; }
    public String promptKey() { return promptKey; }
}
