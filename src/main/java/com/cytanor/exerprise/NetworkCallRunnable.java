/*
 * Runs one HTTP request synchronously through the given OkHttp client when run() is called. Every
 * mode value, including those outside 0 to 5, takes the same path: execute the call, close the
 * response, and print any exception instead of throwing it.
 */
package com.cytanor.exerprise;

public final class NetworkCallRunnable implements Runnable {
    public final okhttp3.OkHttpClient client;
    public final okhttp3.Request request;
    public final int mode;

    /**
     * mode only selects a switch branch.
     */
    public NetworkCallRunnable(final okhttp3.OkHttpClient client, final okhttp3.Request request, final int mode) {
        this.mode = mode;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // execute() blocks until the response arrives, so run() holds its thread for the
                // whole round trip.
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    // The try-with-resources closes the response, which releases its body and
                    // connection.
                    response.toString();
                } catch (Exception e) {
                    // Network and I/O failures are printed and swallowed, so the caller never
                    // learns of them.
                    e.printStackTrace();
                }
                break;
            case 1:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Values outside 0 to 5 fall through to here and behave like the numbered cases.
            default:
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
