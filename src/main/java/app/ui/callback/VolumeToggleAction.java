package app.ui.callback;

/**
 * Marker type; SoundSettingsDialog casts it to SoundChoiceListener before every call.
 */
public interface VolumeToggleAction {
}
