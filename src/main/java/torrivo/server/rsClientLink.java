package torrivo.server;

/**
 * The applet side of the connection to the Info Server: the owner of the rsClientThread
 * objects, each of which sends one request through the web server CGI.
 */
class rsClientLink
{
}
