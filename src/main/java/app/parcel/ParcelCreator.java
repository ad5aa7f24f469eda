/*
 * Rebuilds many different parcelable types through one Parcelable.Creator, choosing the type by
 * the integer kind fixed at construction. createFromParcel and newArray switch on kind with the
 * same labels, so for each kind the element object and the array type agree. Kind 12 and any
 * unlisted value fall to the default branch, which builds GenericPayload. Kinds 0 to 11 and 16
 * hand the parcel to the target's own constructor, kinds 13 to 15 read plain values in a fixed
 * order, and the rest decode field-id encoded objects with SafeParcelReader, reading nested types
 * such as UserRecord through their own CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.facebook.login.b_2;
import com.facebook.login.c0_2;
import com.facebook.login.g_2;
import com.facebook.login.j_2;
import com.facebook.login.m_2;
import com.facebook.login.n_2;
import com.facebook.login.o_2;
import com.facebook.login.p_2;
import com.facebook.login.q_2;
import com.facebook.login.r_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafe;
import com.google.android.gms.internal.firebase_auth_api.zzafl;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.d_2;

import network.NetworkPayload;

import java.util.ArrayList;

import state.ViewState;

import auth.AccountRef;
import auth.ContactInfo;
import auth.GenericPayload;
import auth.ProfileInfo;
import auth.SessionId;
import auth.SessionToken;
import auth.TokenEntry;

import account.AuthCredential;
import account.DeviceDetails;
import account.RequestBundle;
import account.RequestSettings;
import account.ResultSet;
import account.SessionState;
import account.TimestampPair;
import account.UserRecord;

import checks.ParcelChecks;

/**
 * The only state is kind, so one instance can decode any number of parcels in sequence without
 * carrying data from one call to the next.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which of the parcelable types this creator builds.
    public final int kind;

    /**
     * Any int is accepted here; 12 and values outside 0 to 28 are not rejected but select the
     * GenericPayload branch in both createFromParcel and newArray.
     */
    public ParcelCreator(int i) { this.kind = i; }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        // Every case returns directly. The default label sits between cases 11 and 13, but Java
        // takes it only when no case label matches, so cases 13 to 28 are still reached normally.
        switch (kind) {
            case 0:
                // Kind 0 passes the parcel on with no preceding check, as do kinds 11 and 16.
                return new WrappedParcelable(parcel);
            case 1:
                // Kinds 1 to 10 first call ParcelChecks.check with the parcel and a label, which
                // is "parcel" for kind 2 and "source" for the others, before the target
                // constructor reads anything from the parcel.
                ParcelChecks.check(parcel, "source");
                return new b_2(parcel);
            case 2:
                ParcelChecks.check(parcel, "parcel");
                return new g_2(parcel);
            case 3:
                ParcelChecks.check(parcel, "source");
                return new j_2(parcel);
            case 4:
                ParcelChecks.check(parcel, "source");
                return new m_2(parcel);
            case 5:
                ParcelChecks.check(parcel, "source");
                return new n_2(parcel);
            case 6:
                ParcelChecks.check(parcel, "source");
                return new o_2(parcel);
            case 7:
                ParcelChecks.check(parcel, "source");
                return new r_2(parcel);
            case 8:
                ParcelChecks.check(parcel, "source");
                return new p_2(parcel);
            case 9:
                ParcelChecks.check(parcel, "source");
                return new q_2(parcel);
            case 10:
                ParcelChecks.check(parcel, "source");
                return new c0_2(parcel);
            case 11:
                return new ViewState(parcel);
            default: {
                // Default branch, also used for kind 12: validateObjectHeader reads the object
                // header and returns the absolute data position where this object's fields end;
                // the loop then reads field headers until that position is reached.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    // Only field id 1 is kept; any other id is skipped by the size stored in its
                    // header, so extra fields from a writer do not disturb reading the rest.
                    if (SafeParcelReader.getFieldId(header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // If field 1 appears twice the later value wins; if it never appears,
                        // value stays null and GenericPayload is built with null.
                        value = SafeParcelReader.createString(parcel, header);
                    }
                }
                // ensureAtEnd throws SafeParcelReader.ParseException when the position is not
                // exactly end, for example when a field's declared size carries reading past the
                // bound given by the object header.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GenericPayload(value);
            }
            case 13:
                // The four values are read in argument order because Java evaluates arguments left
                // to right, so the writer must put three Month values and then the DateValidator
                // in this same order, each read with its own class loader.
                return new CalendarConstraints((Month) parcel.readParcelable(Month.class.getClassLoader()), (Month) parcel.readParcelable(Month.class.getClassLoader()), (Month) parcel.readParcelable(Month.class.getClassLoader()), (CalendarConstraints.DateValidator) parcel.readParcelable(CalendarConstraints.DateValidator.class.getClassLoader()));
            case 14:
                // A single long is the whole payload for kind 14.
                return new d_2(parcel.readLong());
            case 15:
                // Left-to-right evaluation makes the first int in the parcel the first argument of
                // Month.create; if the writer swapped its two ints, the values would arrive
                // swapped with no error.
                return Month.create(parcel.readInt(), parcel.readInt());
            case 16:
                return new NetworkPayload(parcel);
            case 17: {
                // Fields 1 and 2 are longs and may come in either order; a missing field leaves 0,
                // so a parcel holding only field 2 with 500 yields TimestampPair(0, 500).
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long first = 0;
                long second = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            second = SafeParcelReader.readLong(parcel, header);
                        }
                    } else {
                        first = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new TimestampPair(first, second);
            }
            case 18: {
                // Field ids 1 to 6 map one to one onto the RequestBundle constructor arguments in
                // id order; lists are built with createTypedList and single objects with
                // createParcelable, each through the element type's CREATOR, and any absent field
                // is passed as null.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList profiles = null;
                RequestSettings requestSettings = null;
                String text = null;
                AccountRef accountRef = null;
                UserRecord userRecord = null;
                ArrayList tokens = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            profiles = SafeParcelReader.createTypedList(parcel, header, ProfileInfo.CREATOR);
                            break;
                        case 2:
                            requestSettings = SafeParcelReader.createParcelable(parcel, header, RequestSettings.CREATOR);
                            break;
                        case 3:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            accountRef = SafeParcelReader.createParcelable(parcel, header, AccountRef.CREATOR);
                            break;
                        case 5:
                            userRecord = SafeParcelReader.createParcelable(parcel, header, UserRecord.CREATOR);
                            break;
                        case 6:
                            tokens = SafeParcelReader.createTypedList(parcel, header, TokenEntry.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped by their encoded size rather than rejected,
                            // so the loop still reaches end.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RequestBundle(profiles, requestSettings, text, accountRef, userRecord, tokens);
            }
            case 19: {
                // Ids 1 to 5 give two strings, a ProfileInfo list, a TokenEntry list and a
                // UserRecord, passed to RequestSettings in that id order.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                ArrayList profiles = null;
                ArrayList tokens = null;
                UserRecord userRecord = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        profiles = SafeParcelReader.createTypedList(parcel, header, ProfileInfo.CREATOR);
                    } else if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            userRecord = SafeParcelReader.createParcelable(parcel, header, UserRecord.CREATOR);
                        }
                    } else {
                        tokens = SafeParcelReader.createTypedList(parcel, header, TokenEntry.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RequestSettings(firstText, secondText, profiles, tokens, userRecord);
            }
            case 20: {
                // ResultSet needs only a ProfileInfo list from id 1 and a TokenEntry list from id
                // 2; either is null when its field is missing.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList profiles = null;
                ArrayList tokens = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        profiles = SafeParcelReader.createTypedList(parcel, header, ProfileInfo.CREATOR);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        tokens = SafeParcelReader.createTypedList(parcel, header, TokenEntry.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ResultSet(profiles, tokens);
            }
            case 21: {
                // Two strings from ids 1 and 2 and a boolean from id 3; a parcel without id 3
                // yields flag false, which cannot be told apart from an explicit false.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AuthCredential(firstText, secondText, flag);
            }
            case 22: {
                // SessionState holds three nested objects, read from ids 1, 2 and 3 through the
                // CREATOR of UserRecord, AuthCredential and AccountRef respectively.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                UserRecord userRecord = null;
                AuthCredential authCredential = null;
                AccountRef accountRef = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        userRecord = SafeParcelReader.createParcelable(parcel, header, UserRecord.CREATOR);
                    } else if (fieldId == 2) {
                        authCredential = SafeParcelReader.createParcelable(parcel, header, AuthCredential.CREATOR);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        accountRef = SafeParcelReader.createParcelable(parcel, header, AccountRef.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SessionState(userRecord, authCredential, accountRef);
            }
            case 23: {
                // Eight ids are read: strings from 1 to 6 and 8, and a boolean from 7.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String first = null;
                String eighth = null;
                String second = null;
                String fifth = null;
                String fourth = null;
                String sixth = null;
                String third = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            first = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            second = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            third = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourth = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifth = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            sixth = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            eighth = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments are not in id order: the constructor receives the strings from ids 1,
                // 2, 5, 4, 3 and 6, then the boolean from id 7 and the string from id 8. All of
                // these are String, so reordering them would compile yet silently swap values.
                return new DeviceDetails(first, second, fifth, fourth, third, sixth, flag, eighth);
            }
            case 24: {
                // Thirteen ids each map to one UserRecord constructor argument in id order; ids 2
                // and 5 both use DeviceDetails.CREATOR, one for a single object and one for a
                // list.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                zzafe apiPayload = null;
                DeviceDetails deviceDetails = null;
                String firstText = null;
                String secondText = null;
                ArrayList deviceList = null;
                ArrayList<String> stringList = null;
                String thirdText = null;
                Boolean boolValue = null;
                TimestampPair timestampPair = null;
                AccountRef accountRef = null;
                ResultSet resultSet = null;
                ArrayList entries = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            apiPayload = SafeParcelReader.createParcelable(parcel, header, zzafe.CREATOR);
                            break;
                        case 2:
                            deviceDetails = SafeParcelReader.createParcelable(parcel, header, DeviceDetails.CREATOR);
                            break;
                        case 3:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            deviceList = SafeParcelReader.createTypedList(parcel, header, DeviceDetails.CREATOR);
                            break;
                        case 6:
                            // createStringList gives the plain string list of id 6, with no
                            // CREATOR needed.
                            stringList = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 7:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            // readBooleanObject keeps three states: boolValue stays null when id 8
                            // is absent, unlike flag from id 10, which defaults to false.
                            boolValue = SafeParcelReader.readBooleanObject(parcel, header);
                            break;
                        case 9:
                            timestampPair = SafeParcelReader.createParcelable(parcel, header, TimestampPair.CREATOR);
                            break;
                        case 10:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            accountRef = SafeParcelReader.createParcelable(parcel, header, AccountRef.CREATOR);
                            break;
                        case 12:
                            resultSet = SafeParcelReader.createParcelable(parcel, header, ResultSet.CREATOR);
                            break;
                        case 13:
                            // Id 13 is the only list built with zzafl.CREATOR; like every other
                            // field it stays null when absent.
                            entries = SafeParcelReader.createTypedList(parcel, header, zzafl.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new UserRecord(apiPayload, deviceDetails, firstText, secondText, deviceList, stringList, thirdText, boolValue, timestampPair, flag, accountRef, resultSet, entries);
            }
            case 25: {
                // Same layout as the default branch, one string from id 1, but the result is a
                // SessionId.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SessionId(value);
            }
            case 26: {
                // Two strings from ids 1 and 2; for example a parcel with only id 1 gives
                // SessionToken(value, null).
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        first = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        second = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SessionToken(first, second);
            }
            case 27: {
                // No branch handles id 3, so a field 3 is skipped as unknown; the constructor gets
                // the strings from ids 1, 2, 4 and 6 and then the boolean from id 5.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String first = null;
                String second = null;
                String fourth = null;
                String sixth = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        first = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        second = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 4) {
                        fourth = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 5) {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        sixth = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ContactInfo(first, second, fourth, sixth, flag);
            }
            case 28: {
                // The long from id 3 is passed first, ahead of the strings from ids 1, 2 and 4; a
                // parcel missing id 3 yields number 0.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long number = 0;
                String first = null;
                String second = null;
                String fourth = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        first = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        second = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        number = SafeParcelReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        fourth = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ProfileInfo(number, first, second, fourth);
            }
        }
    }

    /**
     * Parcel calls this when reading typed arrays; the element type for each kind matches what
     * createFromParcel returns for that kind. The size i goes straight to array allocation, so a
     * negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new WrappedParcelable[i];
            case 1:
                return new b_2[i];
            case 2:
                return new g_2[i];
            case 3:
                return new j_2[i];
            case 4:
                return new m_2[i];
            case 5:
                return new n_2[i];
            case 6:
                return new o_2[i];
            case 7:
                return new r_2[i];
            case 8:
                return new p_2[i];
            case 9:
                return new q_2[i];
            case 10:
                return new c0_2[i];
            case 11:
                return new ViewState[i];
            // Default covers kind 12 and every unlisted kind, matching the GenericPayload branch
            // of createFromParcel.
            default:
                return new GenericPayload[i];
            case 13:
                return new CalendarConstraints[i];
            case 14:
                return new d_2[i];
            case 15:
                return new Month[i];
            case 16:
                return new NetworkPayload[i];
            case 17:
                return new TimestampPair[i];
            case 18:
                return new RequestBundle[i];
            case 19:
                return new RequestSettings[i];
            case 20:
                return new ResultSet[i];
            case 21:
                return new AuthCredential[i];
            case 22:
                return new SessionState[i];
            case 23:
                return new DeviceDetails[i];
            case 24:
                return new UserRecord[i];
            case 25:
                return new SessionId[i];
            case 26:
                return new SessionToken[i];
            case 27:
                return new ContactInfo[i];
            case 28:
                return new ProfileInfo[i];
        }
    }
}
