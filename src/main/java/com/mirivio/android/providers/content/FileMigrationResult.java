/*
 * Records five success flags for a file and database migration. Each flag is false until a caller
 * sets it. toString lists every flag by name for logging.
 */
package com.mirivio.android.providers.content;

public class FileMigrationResult {
  public boolean     epubDirMigrationSuccess;
  public boolean   imagesDirMigrationSuccess;
  public boolean packagesDirMigrationSuccess;
  public boolean     fileMigrationSuccess;
  public boolean     databaseMigrationSuccess;

  @Override
  public String toString() {
    return "FileMigrationResult{" +
           "epubDirMigrationSuccess="     + epubDirMigrationSuccess +
           ", imagesDirMigrationSuccess=" + imagesDirMigrationSuccess +
           ", packagesDirMigrationSuccess=" + packagesDirMigrationSuccess +
           ", fileMigrationSuccess="      + fileMigrationSuccess +
           ", databaseMigrationSuccess="  + databaseMigrationSuccess +
           '}';
  }
}
