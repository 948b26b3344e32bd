package app.ui.callback;

/**
 * Takes the sound choice; SoundSettingsDialog casts it to SoundChoiceListener before every call.
 */
public interface VolumeToggleAction {
    void onSoundChoice(boolean hasSound);
}
