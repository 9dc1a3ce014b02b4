/*
 * Holds one Morse character: its text, Morse pattern, spoken form, character group, and enabled,
 * sent and active flags. As a Parcelable it can be passed through parcels. writeToParcel and
 * readFromParcel must keep the same field order. The group is written by name and rebuilt with
 * valueOf, and each boolean is stored as 1 or 0.
 */
package uk.co.galnelor.kmtpro.morse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class MorseChar
  implements Parcelable {
    
  /**
   * Parcelable requires this static CREATOR field; it rebuilds instances through the Parcel
   * constructor.
   */
  public static final Creator CREATOR = new MorseCharCreator();
  private String text;
  private String morse;
  private String spoken;
  private CharacterGroup kind;
  private boolean enabled, sent, active;
  private int index;

  public MorseChar(int index, String text, String morse, String spoken, CharacterGroup kind,
                   boolean enabled, boolean sent) {
    this.index = index;
    this.text = text;
    this.morse = morse;
    this.spoken = spoken;
    this.kind = kind;
    this.enabled = enabled;
    this.sent = sent;

    // A new character starts active exactly when it is enabled. setActive can change this later
    // without touching enabled.
    active = enabled;
  }

  public MorseChar(Parcel parcel) {
    readFromParcel(parcel);
  }

  public MorseChar(MorseChar c) {
    this.index = c.index;
    this.text = c.text;
    this.morse = c.morse;
    this.spoken = c.spoken;
    this.kind = c.kind;
    this.enabled = c.enabled;
    this.sent = c.sent;

    active = c.active;
  }

  private void readFromParcel(Parcel parcel) {
    index = parcel.readInt();
    text = parcel.readString();
    morse = parcel.readString();
    spoken = parcel.readString();
    // valueOf throws IllegalArgumentException if the stored name is not a CharacterGroup constant.
    kind = CharacterGroup.valueOf(parcel.readString());
    enabled = parcel.readInt() == 1;
    sent = parcel.readInt() == 1;
    active = parcel.readInt() == 1;
  }

  public int getIndex() {
    return index;
  }

  public String getText() {
    return text;
  }

  public String getDisplayText(boolean capitalise) {
    return capitalise ? text.toUpperCase(Locale.ENGLISH) : text;
  }

  public String getMorse() {
    return morse;
  }

  public String getSpoken() {
    return spoken;
  }

  public CharacterGroup getKind() {
    return kind;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isSent() {
    return sent;
  }

  /**
   * Playable requires both this character's active flag and its group's enabled flag.
   */
  public boolean isPlayable() {
    return isActive() && getKind().getEnabled();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(index);
    parcel.writeString(text);
    parcel.writeString(morse);
    parcel.writeString(spoken);
    parcel.writeString(kind.toString());
    parcel.writeInt(enabled ? 1 : 0);
    parcel.writeInt(sent ? 1 : 0);
    parcel.writeInt(active ? 1 : 0);
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
