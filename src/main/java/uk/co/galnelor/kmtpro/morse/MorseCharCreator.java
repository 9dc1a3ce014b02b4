/*
 * Creates MorseChar objects and arrays from parcels, adapting the raw Parcelable.Creator methods
 * to typed ones.
 */
package uk.co.galnelor.kmtpro.morse;

import android.os.Parcel;
import android.os.Parcelable;

final class MorseCharCreator
  implements Parcelable.Creator {

  public MorseChar createChar(Parcel parcel) {
    return new MorseChar(parcel);
  }

  public MorseChar[] newCharArray(int size) {
    return new MorseChar[size];
  }

  @Override
  public Object[] newArray(int i) {
    return newCharArray(i);
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return createChar(source);
  }
}
