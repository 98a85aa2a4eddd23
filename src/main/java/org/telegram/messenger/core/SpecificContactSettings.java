/*
 * Plain mutable record of one user id and seven switches; Storage.SpecificContacts stores each
 * field as a JSON key of the same name.
 */
package org.telegram.messenger.core;

/**
 * What the app reports about one chosen contact.
 */
public class SpecificContactSettings {
    public int userId;
    public boolean notifyOnline;
    public boolean notifyOffline;
    public boolean notifyUsernameChange;
    public boolean notifyNameChange;
    public boolean notifyPhoneChange;
    public boolean notifyPhotoChange;
    public boolean notifyReadMessages;
}
