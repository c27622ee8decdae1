/*
 * Stand-in (test code): one area of the parking back office's REST API (AccountApi, ParkingApi,
 * ...). Each area registers its routes on the BackOffice stand-in in register().
 */
package backoffice;

public interface Api {
    void register(BackOffice bo);
}
