// Local parse-server for the app's Parse client, on the PostgreSQL cluster that start.sh runs.
const path = require('path');

const env = process.env;
// Logs and the files adapter's uploads go under ./logs and ./files of the working directory.
process.chdir(env.PARSE_DATA_DIR || path.join(__dirname, '.data'));

const { ParseServer } = require('parse-server');
const FileSystemAdapter = require('@parse/fs-files-adapter');

const host = env.PARSE_HOST || '127.0.0.1';
const port = Number(env.PARSE_PORT || 1337);

ParseServer.startApp({
  appId: env.PARSE_APP_ID || 'YOUR_RELEASE_APP_ID',
  clientKey: env.PARSE_CLIENT_KEY || 'clientKey',
  masterKey: env.PARSE_MASTER_KEY || 'localMasterKey',
  serverURL: env.PARSE_SERVER_URL || `http://${host}:${port}/parse`,
  databaseURI: env.PARSE_DATABASE_URI || `postgres://postgres@127.0.0.1:${env.PG_PORT || 55432}/${env.PG_DB || 'parse'}`,
  host,
  port,
  mountPath: '/parse',
  allowClientClassCreation: true,
  filesAdapter: new FileSystemAdapter(),
  fileUpload: { enableForPublic: true },
  auth: { hiresearch: require('./hiresearch-auth') },
}).catch(e => {
  console.error(e);
  process.exit(1);
});
