/*
 * Runs the chat server (prosody, configured in stubs/prosody) beside a backend stand-in: starts it
 * on 127.0.0.1 at a free port with its state in a fresh folder, pointed at the backend, and sets the
 * backend's hook that makes each new session's token the user's chat password
 * (stubs/prosody/register-user.sh, i.e. prosodyctl register). stop() stops it by its pid;
 * halt() and resume() stop and start it again keeping its accounts and messages.
 * It offers STARTTLS with one self-signed certificate of the domain for every server of this
 * process, which this process (the app's host here) trusts, as a device trusts a real server's.
 * The folder of the scripts is the system property "prosody.dir" (default stubs/prosody).
 */
package com.ralvotra.backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

public class ChatServer {

    public final int port;
    private final Path state;
    private final File scripts;
    private final Backend backend;
    /** The certificate folder of every server of this process. */
    private static Path certificates;

    private ChatServer(Backend backend, int port, Path state) {
        this.backend = backend;
        this.port = port;
        this.state = state;
        this.scripts = new File(System.getProperty("prosody.dir", "stubs/prosody")).getAbsoluteFile();
    }

    public static synchronized ChatServer start(Backend backend) throws IOException {
        boolean first = certificates == null;
        if (first) certificates = Files.createTempDirectory("prosody-certs");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ChatServer server = new ChatServer(backend, port, Files.createTempDirectory("prosody"));
        server.run("start-prosody.sh");
        if (first) trust(certificates.resolve("localhost.crt"));
        // prosody runs on its own (setsid); it goes with this process even when stop() is not reached
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        backend.chat.accounts = (user, token) -> server.run("register-user.sh", String.valueOf(user), token);
        return server;
    }

    /** Stops the server for a while (the chat server is unreachable). */
    public void halt() {
        run("stop-prosody.sh");
    }

    /** Starts the halted server again, on the same port with the same accounts and messages. */
    public void resume() {
        run("start-prosody.sh");
    }

    public void stop() {
        backend.chat.accounts = null;
        try {
            run("stop-prosody.sh");
        } finally {
            try (Stream<Path> files = Files.walk(state)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException ignored) {
                // a temporary folder
            }
        }
    }

    /** Makes the certificate the only one that this process's TLS connections trust. */
    private static void trust(Path certificate) throws IOException {
        try (InputStream in = Files.newInputStream(certificate)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("chat", CertificateFactory.getInstance("X.509").generateCertificate(in));
            Path file = certificates.resolve("trust.p12");
            try (OutputStream out = Files.newOutputStream(file)) {
                store.store(out, "chat-trust".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.toString());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "chat-trust");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void run(String script, String... args) {
        String[] command = new String[args.length + 1];
        command[0] = new File(scripts, script).getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        Map<String, String> env = builder.environment();
        env.put("XMPP_STATE_DIR", state.toString());
        env.put("XMPP_CERTS_DIR", certificates.toString());
        env.put("XMPP_C2S_PORT", String.valueOf(port));
        env.put("MYU_BACKEND_URL", backend.baseUrl());
        try {
            Process process = builder.start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IllegalStateException(script + " failed: " + output);
        } catch (IOException e) {
            throw new IllegalStateException(script + " did not run (is prosody installed?): " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
