/*
 * One saved login row, whose key is the combination of account, areaCode and countryCode.
 */
package app.account;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * Type-0 entries leave countryCode and areaCode as empty strings, so the same account saved with
 * and without codes forms two separate rows.
 */
@Entity(tableName = "account", primaryKeys = {"account", "areaCode", "countryCode"})
public class AccountEntity {


    @NonNull
    public String countryCode = "";

    @NonNull
    public String areaCode = "";

    // No default value, unlike the other key fields, so the account must be assigned before
    // saving.
    @NonNull
    public String account;


    //0：只有账号和密码；1：另带国家码和区号
    @ColumnInfo
    public int type;


    @ColumnInfo(name = "password")
    @NonNull
    public String password = "";


    @ColumnInfo
    public long updateTime;

    // Used when rows are read back; the reader then assigns each field from the cursor.
    public AccountEntity() {
    }

    @Override
    public String toString() {
        return "LoginAccountEntity{" +
                "countryCode='" + countryCode + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", account='" + account + '\'' +
                ", psd='" + (password.isEmpty() ? "" : "******") + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    @Ignore
    public AccountEntity(@NonNull String account, @NonNull String password) {
        type = 0;
        this.account = account;
        this.password = password;
        // The current time puts the newest saved login first in the updateTime-descending queries.
        updateTime = System.currentTimeMillis();
    }

    @Ignore
    public AccountEntity(@NonNull String countryCode, @NonNull String areaCode, @NonNull String account, @NonNull String password) {
        type = 1;
        this.countryCode = countryCode;
        this.areaCode = areaCode;
        this.account = account;
        this.password = password;
        updateTime = System.currentTimeMillis();
    }
}
