/*
 * Empty final class with no members or methods.
 */
package au.com.calvelix.travel.application.data.managers;

public final class ManagersModule {
}
