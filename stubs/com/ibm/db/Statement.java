// Stand-in for the Statement of the database access beans (com.ibm.db): the base of the
// statement beans (EditAdministrator imports it).
package com.ibm.db;

public abstract class Statement {
}
